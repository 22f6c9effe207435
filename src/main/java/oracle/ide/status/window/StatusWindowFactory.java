/*
 * Supplies one status window to the docking framework: install docks it, getDockable(ViewId)
 * returns that same window only for the "STATUS.STATUS" id, and setWindowVisible shows it through
 * the dock station by that id.
 */
package oracle.ide.status.window;

import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableFactory;
import oracle.ide.docking.DockingParam;
import oracle.ide.layout.ViewId;
import oracle.javatools.util.Log;

public class StatusWindowFactory
    implements DockableFactory {
    public static final String VIEW_TYPE = "STATUS";

    private static final Log LOG = new Log("status-ui");
    private StatusWindow window;
    
    @Override
    public void install() {
        LOG.trace("installing status window");
        DockingParam param = new DockingParam();
        param.setPosition(3);
        DockStation.getDockStation().dock(getDockable(), param);
    }

    @Override
    public Dockable getDockable(ViewId viewId) {
        LOG.trace("getting (creating) status window for {0}", viewId);
        // Any other view id returns null, so this factory answers only for its own view.
        if (!viewId.getId().equals(StatusWindow.VIEW_ID)) {
            return null;
        }
        return getDockable();
    }
    
    private StatusWindow getDockable() {
        // Created on first use and then reused, so install and the ViewId lookup share one
        // instance.
        if (window == null) {
            window = new StatusWindow();
        }
        return window;
    }

    public static void setWindowVisible() {
        DockStation dock = DockStation.getDockStation();
        // Uses the same id string that getDockable(ViewId) checks.
        dock.setDockableVisible(StatusWindow.VIEW_ID, true);
    }
}
