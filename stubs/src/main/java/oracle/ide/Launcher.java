// Stand-in for the host IDE's start-up: one workspace with one project holding the named files, the main window, the add-in, and a code editor on each file.
package oracle.ide;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.docking.DockStation;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class Launcher {
  /** The add-in the IDE loads. */
  static final String ADDIN = "oracle.ide.status.StatusAddin";

  public static void main(final String[] files) throws Exception {
    SwingUtilities.invokeAndWait(() -> start(files, true));
  }

  /**
   * Does the host's part at start-up, on the event thread, showing the main window when asked;
   * returns the project of the files.
   */
  public static Project start(String[] files, boolean show) {
    try {
      File here = new File(".").getAbsoluteFile();
      Workspace workspace = new Workspace(new File(here, "workspace.jws").toURI().toURL());
      Project project = new Project(new File(here, "project.jpr").toURI().toURL());
      List<URL> urls = new ArrayList<URL>();
      for (String file : files) {
        URL url = new File(file).getAbsoluteFile().toURI().toURL();
        urls.add(url);
        project.add(url);
      }
      workspace.add(project);
      Ide.getWorkspaces().add(workspace);

      Addin addin = (Addin) Class.forName(ADDIN).getDeclaredConstructor().newInstance();
      addin.initialize();
      Ide.fireAddinsLoaded();
      if (show) {
        Ide.getMainWindow().show();
      }
      DockStation.getDockStation().installFactories();
      Ide.fireMainWindowOpened();
      for (URL url : urls) {
        Node node = NodeFactory.find(url);
        EditorManager.getEditorManager().openEditor(workspace, project,
                                                    node != null ? node : new Node(url));
      }
      return project;
    } catch (MalformedURLException | ReflectiveOperationException e) {
      throw new IllegalStateException("cannot start", e);
    }
  }
}
