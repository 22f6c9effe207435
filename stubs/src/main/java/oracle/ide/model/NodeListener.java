// Stand-in for the host's NodeListener: an adapter told when a node is deleted, closed or renamed.
package oracle.ide.model;

import java.net.URL;

public class NodeListener {
  public void nodeDeleted(NodeEvent event) {
  }

  public void nodeWillClose(NodeEvent event) {
  }

  public void nodeRenamed(NodeEvent event, URL oldUrl, URL newUrl) {
  }
}
