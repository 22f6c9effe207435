// Stand-in for the host's IdeMainWindow: tracks the last active view and holds the menubar and the dynamic menu listeners.
package oracle.ide;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.Menubar;
import oracle.ide.view.ActiveViewEvent;
import oracle.ide.view.ActiveViewListener;
import oracle.ide.view.View;

public class IdeMainWindow {
  public static final String ACTION_CATEGORY_VIEW = "View";

  private final Menubar menubar = new Menubar();
  private final CopyOnWriteArrayList<ActiveViewListener> activeViewListeners =
    new CopyOnWriteArrayList<ActiveViewListener>();
  private final CopyOnWriteArrayList<DynamicMenuListener> dynamicMenuListeners =
    new CopyOnWriteArrayList<DynamicMenuListener>();
  /** Active while no editor or window is: a view with an empty context. */
  private final View idleView = new View() {
  };
  private volatile View lastActiveView = idleView;

  public Menubar getMenubar() {
    return menubar;
  }

  public View getLastActiveView() {
    return lastActiveView;
  }

  /** Makes the view the active one and tells the active view listeners. */
  public void setLastActiveView(View view) {
    View old = lastActiveView;
    lastActiveView = view != null ? view : idleView;
    if (old != lastActiveView) {
      ActiveViewEvent event = new ActiveViewEvent(this, old, lastActiveView);
      for (ActiveViewListener listener : activeViewListeners) {
        listener.activeViewChanged(event);
      }
    }
  }

  public void addActiveViewListener(ActiveViewListener listener) {
    activeViewListeners.addIfAbsent(listener);
  }

  public void removeActiveViewListener(ActiveViewListener listener) {
    activeViewListeners.remove(listener);
  }

  public void addDynamicMenuListener(DynamicMenuListener listener) {
    dynamicMenuListeners.addIfAbsent(listener);
  }

  public List<DynamicMenuListener> getDynamicMenuListeners() {
    return dynamicMenuListeners;
  }
}
