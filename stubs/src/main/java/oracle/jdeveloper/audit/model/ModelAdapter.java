// Stand-in for the host's ModelAdapter: the audit view of a node; a project or workspace has no text, so it cannot be edited.
package oracle.jdeveloper.audit.model;

import java.net.URL;

import oracle.ide.model.Node;

public class ModelAdapter {
  private final Node node;

  public ModelAdapter(Node node) {
    this.node = node;
  }

  public Node getNode() {
    return node;
  }

  public URL getUrl() {
    return node.getURL();
  }

  public Location getLocation(int offset, int length) {
    return new Location(this, offset, length);
  }

  public Object getConstruct(Location location) {
    return node;
  }

  public boolean edit(Location location) {
    return false;
  }

  public void beginRead() {
  }

  public void endRead() {
  }

  public String getLine(int offset) {
    return "";
  }

  /** The line number (0-based) of the offset. */
  public int getLineOffset(int offset) {
    return 0;
  }

  @Override
  public String toString() {
    return node.getShortLabel();
  }
}
