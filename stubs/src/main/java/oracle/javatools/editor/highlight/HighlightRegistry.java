// Stand-in for the host's HighlightRegistry: the named highlight styles; a change of a style fires "highlight-changed".
package oracle.javatools.editor.highlight;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HighlightRegistry {
  private final Map<String, HighlightStyle> styles = new ConcurrentHashMap<String, HighlightStyle>();
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);

  public HighlightStyle createStyle(String name, String label, boolean enabled, int priority,
                                    int underlineStyle, Color underlineColor) {
    return add(new HighlightStyle(name, label, enabled, priority, null, null, 0, underlineStyle,
                                  underlineColor));
  }

  public HighlightStyle createStyle(String name, String label, boolean enabled, int priority,
                                    Color foregroundColor, Color backgroundColor) {
    return add(new HighlightStyle(name, label, enabled, priority, foregroundColor,
                                  backgroundColor, 0, -1, null));
  }

  public HighlightStyle createStyle(String name, String label, boolean enabled, int priority,
                                    Color foregroundColor, Color backgroundColor, int fontStyle,
                                    int underlineStyle, Color underlineColor) {
    return add(new HighlightStyle(name, label, enabled, priority, foregroundColor,
                                  backgroundColor, fontStyle, underlineStyle, underlineColor));
  }

  private HighlightStyle add(HighlightStyle style) {
    styles.put(style.getName(), style);
    return style;
  }

  public HighlightStyle lookupStyle(String name) {
    return styles.get(name);
  }

  /** Turns a style on or off and tells the listeners. */
  public void setStyleEnabled(String name, boolean enabled) {
    HighlightStyle style = styles.get(name);
    if (style != null && style.getEnabled() != enabled) {
      style.setEnabled(enabled);
      support.firePropertyChange("highlight-changed", null, style);
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }
}
