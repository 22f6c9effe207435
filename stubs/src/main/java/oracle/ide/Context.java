// Stand-in for the host's Context: what an action or menu applies to (view, workspace, project, node, selection, event).
package oracle.ide;

import java.util.EventObject;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

public class Context {
  private final View view;
  private final Workspace workspace;
  private final Project project;
  private final Node node;
  private Element[] selection = new Element[0];
  private EventObject event;

  public Context(View view, Workspace workspace, Project project, Node node) {
    this.view = view;
    this.workspace = workspace;
    this.project = project;
    this.node = node;
  }

  public View getView() {
    return view;
  }

  public Workspace getWorkspace() {
    return workspace;
  }

  public Project getProject() {
    return project;
  }

  public Node getNode() {
    return node;
  }

  /**
   * Always empty in this stub, which has no way to set a selection, unlike the host's Context,
   * which has setSelection.
   */
  public Element[] getSelection() {
    return selection;
  }

  public EventObject getEvent() {
    return event;
  }

  public void setEvent(EventObject event) {
    this.event = event;
  }

  @Override
  public String toString() {
    return "Context[" + view + ", " + workspace + ", " + project + ", " + node + "]";
  }
}
