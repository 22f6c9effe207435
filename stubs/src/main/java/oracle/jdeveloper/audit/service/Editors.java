// Stand-in for the host's Editors helper: opens a node in a code editor with a range selected.
package oracle.jdeveloper.audit.service;

import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class Editors {
  /** False when the node cannot be opened in a code editor. */
  public static boolean editNode(Workspace workspace, Project project, Node node, int offset,
                                 int length, boolean flag) {
    CodeEditor editor = EditorManager.getEditorManager().openEditor(workspace, project, node);
    if (editor == null) {
      return false;
    }
    editor.select(offset, length);
    return true;
  }
}
