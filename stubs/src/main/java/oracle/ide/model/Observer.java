// Stand-in for the host's Observer: told of changes to an observed node.
package oracle.ide.model;

public interface Observer {
  void update(Object observed, UpdateMessage change);
}
