// Stand-in for the host's workspace list: the open workspaces; its observers hear when one is removed.
package oracle.ide.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Workspaces extends Node {
  private final List<Workspace> workspaces = new CopyOnWriteArrayList<Workspace>();

  public Workspaces() {
    super(null);
  }

  public void add(Workspace workspace) {
    workspaces.add(workspace);
  }

  public void remove(Workspace workspace) {
    if (workspaces.remove(workspace)) {
      childRemoved(workspace);
    }
  }

  public List<Workspace> getWorkspaces() {
    return workspaces;
  }
}
