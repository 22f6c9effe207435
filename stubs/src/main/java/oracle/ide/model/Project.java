// Stand-in for the host's Project: a node holding the URLs of its files.
package oracle.ide.model;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Project extends Node {
  private final List<String> files = new CopyOnWriteArrayList<String>();

  public Project(URL url) {
    super(url);
  }

  public void add(URL file) {
    files.add(file.toExternalForm());
  }

  public boolean contains(URL file) {
    return file != null && files.contains(file.toExternalForm());
  }
}
