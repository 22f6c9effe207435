// Stand-in for the host's ViewId: the id of a view to find or create.
package oracle.ide.layout;

public class ViewId {
  private final String id;

  public ViewId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
