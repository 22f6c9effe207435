// Stand-in for the host's Dependency: something audit results depend on, which tells its listeners when it changes.
package oracle.jdeveloper.audit.model;

public interface Dependency {
  void addChangeListener(DependencyListener listener);

  void removeChangeListener(DependencyListener listener);

  String dependencyDescription();
}
