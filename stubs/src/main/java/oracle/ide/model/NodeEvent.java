// Stand-in for the host's NodeEvent: names the node a NodeListener hears about.
package oracle.ide.model;

import java.util.EventObject;

public class NodeEvent extends EventObject {
  public NodeEvent(Node node) {
    super(node);
  }
}
