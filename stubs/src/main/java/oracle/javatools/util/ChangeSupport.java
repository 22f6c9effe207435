// Stand-in for the host's ChangeSupport: keeps change listeners and fires ChangeEvents from a fixed source.
package oracle.javatools.util;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChangeSupport {
  private final Object source;
  private final CopyOnWriteArrayList<ChangeListener> listeners =
    new CopyOnWriteArrayList<ChangeListener>();

  public ChangeSupport(Object source) {
    this.source = source;
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeChangeListener(ChangeListener listener) {
    listeners.remove(listener);
  }

  public void fireStateChanged() {
    ChangeEvent event = new ChangeEvent(source);
    for (ChangeListener listener : listeners) {
      listener.stateChanged(event);
    }
  }
}
