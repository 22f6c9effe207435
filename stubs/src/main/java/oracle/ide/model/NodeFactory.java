// Stand-in for the host's NodeFactory: finds the node registered for a URL.
package oracle.ide.model;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NodeFactory {
  private static final Map<String, Node> NODES = new ConcurrentHashMap<String, Node>();

  static void register(Node node) {
    NODES.put(node.getURL().toExternalForm(), node);
  }

  /** The node registered for the URL, or null. */
  public static Node find(URL url) {
    return url != null ? NODES.get(url.toExternalForm()) : null;
  }
}
