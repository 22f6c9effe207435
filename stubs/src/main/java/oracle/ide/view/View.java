// Stand-in for the host's View: a part of the IDE's window with a context and selection listeners.
package oracle.ide.view;

import java.awt.Component;
import java.util.EventObject;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;

public abstract class View {
  private final CopyOnWriteArrayList<ViewSelectionListener> selectionListeners =
    new CopyOnWriteArrayList<ViewSelectionListener>();

  public Context getContext() {
    return getContext(null);
  }

  /** The view's context for the event; a view that shows something overrides it. */
  public Context getContext(EventObject event) {
    Context context = new Context(this, null, null, null);
    context.setEvent(event);
    return context;
  }

  public Component getGUI() {
    return null;
  }

  /** The object this view belongs to, if any. */
  public Object owner() {
    return null;
  }

  public void addViewSelectionListener(ViewSelectionListener listener) {
    selectionListeners.addIfAbsent(listener);
  }

  public void removeViewSelectionListener(ViewSelectionListener listener) {
    selectionListeners.remove(listener);
  }
}
