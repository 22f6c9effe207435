// Stand-in for the host's CompositeDependency: a set of dependencies whose changes it forwards to its own listeners.
package oracle.jdeveloper.audit.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompositeDependency implements Dependency, DependencyListener {
  private final List<Dependency> dependencies = new CopyOnWriteArrayList<Dependency>();
  private final CopyOnWriteArrayList<DependencyListener> listeners =
    new CopyOnWriteArrayList<DependencyListener>();

  public synchronized void addDependency(Dependency dependency) {
    dependencies.add(dependency);
    if (!listeners.isEmpty()) {
      dependency.addChangeListener(this);
    }
  }

  public synchronized void addChangeListener(DependencyListener listener) {
    if (listeners.isEmpty()) {
      for (Dependency dependency : dependencies) {
        dependency.addChangeListener(this);
      }
    }
    listeners.addIfAbsent(listener);
  }

  public synchronized void removeChangeListener(DependencyListener listener) {
    if (listeners.remove(listener) && listeners.isEmpty()) {
      for (Dependency dependency : dependencies) {
        dependency.removeChangeListener(this);
      }
    }
  }

  /** Detaches from every member and forgets them and the listeners. */
  public synchronized void clear() {
    for (Dependency dependency : dependencies) {
      dependency.removeChangeListener(this);
    }
    dependencies.clear();
    listeners.clear();
  }

  public void dependencyChanged(Dependency dependency, boolean possibleSequence) {
    for (DependencyListener listener : listeners) {
      listener.dependencyChanged(dependency, possibleSequence);
    }
  }

  public void profileChanged() {
    for (DependencyListener listener : listeners) {
      listener.profileChanged();
    }
  }

  public String dependencyDescription() {
    StringBuilder description = new StringBuilder("[");
    for (Dependency dependency : dependencies) {
      if (description.length() > 1) {
        description.append(", ");
      }
      description.append(dependency.dependencyDescription());
    }
    return description.append(']').toString();
  }
}
