// Stand-in for the host's EditorProperties: the editors' global settings, here the highlight styles.
package oracle.javatools.editor;

import java.awt.Color;

import oracle.javatools.editor.highlight.HighlightRegistry;

public class EditorProperties {
  private static final EditorProperties PROPERTIES = new EditorProperties();

  private final HighlightRegistry registry = new HighlightRegistry();

  private EditorProperties() {
    registry.createStyle("caret-line-highlight", "Caret Line", true, 10, null,
                         new Color(255, 255, 200));
  }

  public static EditorProperties getProperties() {
    return PROPERTIES;
  }

  public HighlightRegistry getHighlightRegistry() {
    return registry;
  }
}
