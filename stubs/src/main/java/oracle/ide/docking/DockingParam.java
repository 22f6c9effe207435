// Stand-in for the host's DockingParam: where a dockable goes.
package oracle.ide.docking;

public class DockingParam {
  private int position;

  public void setPosition(int position) {
    this.position = position;
  }
}
