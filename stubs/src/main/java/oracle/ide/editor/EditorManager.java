// Stand-in for the host's EditorManager: opens, activates and closes code editors, tells its listeners, and owns the code editor's context menu.
package oracle.ide.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.buffer.TextBuffer;

public class EditorManager {
  private static final EditorManager MANAGER = new EditorManager();

  private final List<Editor> editors = new CopyOnWriteArrayList<Editor>();
  private final CopyOnWriteArrayList<EditorListener> listeners =
    new CopyOnWriteArrayList<EditorListener>();
  private final ContextMenu contextMenu = new ContextMenu();
  private Editor active;

  private EditorManager() {
    // The main window's dynamic menu listeners add their items to the code editor's menu.
    contextMenu.addContextMenuListener(new ContextMenuListener() {
      public void menuWillShow(ContextMenu menu) {
        Context context = menu.getContext();
        for (DynamicMenuListener listener : Ide.getMainWindow().getDynamicMenuListeners()) {
          for (JComponent component : listener.gatherDynamicActions(context)) {
            if (component instanceof JMenuItem) {
              Object section = component.getClientProperty("menu-section-id");
              menu.add((JMenuItem) component, section instanceof Float ? (Float) section : 1f);
            }
          }
        }
      }

      public void menuWillHide(ContextMenu menu) {
      }

      public boolean handleDefaultAction(Context context) {
        return false;
      }
    });
  }

  public static EditorManager getEditorManager() {
    return MANAGER;
  }

  public void addEditorListener(EditorListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeEditorListener(EditorListener listener) {
    listeners.remove(listener);
  }

  public ContextMenu getContextMenu() {
    return contextMenu;
  }

  public List<Editor> getAllEditors() {
    return new ArrayList<Editor>(editors);
  }

  /**
   * The code editor of the node, opened if needed and made active; null when the node has no text
   * to edit. Without a project, the project holding the file is looked up.
   */
  public CodeEditor openEditor(Workspace workspace, Project project, Node node) {
    if (node == null || node instanceof Project || node instanceof Workspace ||
        node.getURL() == null) {
      return null;
    }
    for (Editor editor : editors) {
      if (editor instanceof CodeEditor && ((CodeEditor) editor).getContext().getNode() == node) {
        activate(editor);
        return (CodeEditor) editor;
      }
    }
    TextBuffer buffer = TextBuffer.getTextBuffer(node.getURL());
    if (buffer == null) {
      return null;
    }
    if (project == null) {
      for (Workspace open : Ide.getWorkspaces().getWorkspaces()) {
        for (Project candidate : open.getProjects()) {
          if (candidate.contains(node.getURL()) && project == null) {
            workspace = open;
            project = candidate;
          }
        }
      }
    }
    CodeEditor editor = new CodeEditor(workspace, project, node, buffer);
    editors.add(editor);
    for (EditorListener listener : listeners) {
      listener.editorOpened(editor);
    }
    activate(editor);
    return editor;
  }

  /** Makes the editor the active one, and the main window's active view. */
  public void activate(Editor editor) {
    Editor old = active;
    if (old != editor) {
      active = editor;
      for (EditorListener listener : listeners) {
        if (old != null) {
          listener.editorDeactivated(old);
        }
        listener.editorActivated(editor);
      }
    }
    Ide.getMainWindow().setLastActiveView(editor);
  }
}
