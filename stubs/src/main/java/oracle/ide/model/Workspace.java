// Stand-in for the host's Workspace: a node holding projects; its observers hear when one is removed.
package oracle.ide.model;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Workspace extends Node {
  private final List<Project> projects = new CopyOnWriteArrayList<Project>();

  public Workspace(URL url) {
    super(url);
  }

  public void add(Project project) {
    projects.add(project);
  }

  public void remove(Project project) {
    if (projects.remove(project)) {
      childRemoved(project);
    }
  }

  public List<Project> getProjects() {
    return projects;
  }

  public boolean contains(URL file) {
    for (Project project : projects) {
      if (project.contains(file)) {
        return true;
      }
    }
    return false;
  }
}
