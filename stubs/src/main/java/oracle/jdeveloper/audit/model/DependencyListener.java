// Stand-in for the host's DependencyListener: told when a dependency or the audit profile changes.
package oracle.jdeveloper.audit.model;

public interface DependencyListener {
  void dependencyChanged(Dependency dependency, boolean possibleSequence);

  void profileChanged();
}
