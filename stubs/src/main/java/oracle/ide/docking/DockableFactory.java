// Stand-in for the host's DockableFactory: installs and creates the dockables of a view type.
package oracle.ide.docking;

import oracle.ide.layout.ViewId;

public interface DockableFactory {
  void install();

  Dockable getDockable(ViewId viewId);
}
