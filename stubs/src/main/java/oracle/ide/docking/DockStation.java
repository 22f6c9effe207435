// Stand-in for the host's DockStation: keeps the dockable factories and docked windows, and shows or hides them in the main window's dock area.
package oracle.ide.docking;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.Ide;
import oracle.ide.layout.ViewId;

public class DockStation {
  private static final DockStation STATION = new DockStation();

  private final Map<String, DockableFactory> factories = new LinkedHashMap<String, DockableFactory>();
  private final Map<String, Dockable> docked = new LinkedHashMap<String, Dockable>();
  private final Map<String, Boolean> visible = new LinkedHashMap<String, Boolean>();

  public static DockStation getDockStation() {
    return STATION;
  }

  public void registerDockableFactory(String viewType, DockableFactory factory) {
    factories.put(viewType, factory);
  }

  /** Installs every registered factory; the IDE does this when the main window opens. */
  public void installFactories() {
    for (DockableFactory factory : factories.values()) {
      factory.install();
    }
  }

  public void dock(Dockable dockable, DockingParam param) {
    docked.put(dockable.getId(), dockable);
  }

  public Dockable findDockable(String id) {
    return docked.get(id);
  }

  public boolean isDockableVisible(String id) {
    return Boolean.TRUE.equals(visible.get(id));
  }

  /** Shows (docking it first, from the factories, if needed) or hides the dockable. */
  public void setDockableVisible(String id, boolean show) {
    Dockable dockable = docked.get(id);
    if (dockable == null && show) {
      for (DockableFactory factory : factories.values()) {
        dockable = factory.getDockable(new ViewId(id));
        if (dockable != null) {
          dock(dockable, new DockingParam());
          break;
        }
      }
    }
    if (dockable == null || show == isDockableVisible(id)) {
      return;
    }
    visible.put(id, show);
    if (show) {
      dockable.getGUI();
      if (Ide.getMainWindow().getFrame() != null) {
        Ide.getMainWindow().dock(dockable);
      }
      dockable.stateChange(1);
    } else {
      Ide.getMainWindow().undock(dockable);
      dockable.stateChange(2);
    }
  }

  /** Closes a docked window. */
  public void close(String id) {
    Dockable dockable = docked.remove(id);
    if (dockable != null) {
      if (Boolean.TRUE.equals(visible.remove(id))) {
        Ide.getMainWindow().undock(dockable);
      }
      dockable.stateChange(3);
    }
  }
}
