// Stand-in for the host's EditorPlugin: an extension installed into an editor pane.
package oracle.javatools.editor.plugins;

import oracle.javatools.editor.BasicEditorPane;

public interface EditorPlugin {
  void install(BasicEditorPane pane);

  void deinstall(BasicEditorPane pane);
}
