/*
 * Launches the IDE on one Java file with an IDE listener registered first, then checks what the
 * add-in has set up by the time start-up returns. The listener subscribes to the file's status
 * once add-ins are loaded. When the main window opens, it waits a second for a status, and none
 * may have come, so audits are held until the window opens. Afterwards the test checks the single
 * advisory from the trailing space, the View menu entry, the docked status window, the alt ENTER
 * binding and the editor plugin property.
 */
package oracle.ide.status;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.Launcher;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.MenuManager;
import oracle.ide.docking.DockStation;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Workspace;
import oracle.ide.status.editor.StatusEditorPlugin;
import oracle.ide.status.window.StatusWindow;
import oracle.javatools.status.Status;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StatusAddinTest {
  @TempDir
  Path dir;

  /** J1: the launcher loads the add-in; audits wait for the main window to open. */
  @Test
  void launcherLoadsTheAddinAndAuditsOnlyOnceTheMainWindowOpened() throws Exception {
    Path file = dir.resolve("A.java");
    URL url = TestIde.write(file, "int a; \n");
    BlockingQueue<Status> statuses = new LinkedBlockingQueue<Status>();
    AtomicReference<Status> early = new AtomicReference<Status>();
    // Added before the launch, so told of each step before the add-in: asks for the file's status
    // once the add-ins are loaded, and waits a second for one when the main window opens.
    Ide.addIdeListener(new IdeListener() {
      public void addinsLoaded(IdeEvent event) {
        // Index 0 of each list is used, so the subscription goes to the launched file in the first
        // project of the first workspace, and each status delivered is queued.
        Workspace workspace = Ide.getWorkspaces().getWorkspaces().get(0);
        StatusManager.getStatusManager().addStatusListener(url, workspace.getProjects().get(0),
          workspace, (changed, project, w, status) -> statuses.add(status));
      }

      public void mainWindowOpened(IdeEvent event) {
        try {
          // A status taken here would mean an audit finished before the window opened; the
          // one-second wait gives such an audit time to show up.
          early.set(statuses.poll(1, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }

      public void mainWindowClosing(IdeEvent event) {
      }
    });
    // Start-up runs on the event thread through TestIde.onEdt, which waits for it to finish; the
    // main window is shown only when a display is available.
    TestIde.onEdt(() -> Launcher.start(new String[] { file.toString() },
                                       !GraphicsEnvironment.isHeadless()));

    assertNull(early.get(), "audited before the main window opened");
    // "int a; \n" has one trailing space, so the first status carries exactly one advisory; poll
    // waits up to ten seconds for it.
    assertEquals(1, TestIde.poll(statuses).getAdvisoryCount());
    assertTrue(Arrays.stream(MenuManager.getJMenu("View").getMenuComponents())
                     .anyMatch(item -> "Status".equals(((JMenuItem) item).getText())));
    assertTrue(DockStation.getDockStation().findDockable("STATUS.STATUS") instanceof StatusWindow);
    assertEquals("audit-assist", Ide.getKeyStrokeContextRegistry()
                                    .getCommand(KeyStroke.getKeyStroke("alt ENTER")));
    CodeEditor editor = (CodeEditor) EditorManager.getEditorManager().getAllEditors().get(0);
    // The plugin property is read on the event thread; a null value means no status plugin was put
    // on the focused pane.
    assertNotNull(TestIde.onEdt(() -> editor.getFocusedEditorPane()
      .getProperty(StatusEditorPlugin.AUDIT_EDITOR_PLUGIN_KEY)), "no editor plugin");
  }
}
