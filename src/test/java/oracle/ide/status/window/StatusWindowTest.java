/*
 * Drives the Status window the way a user would: through the View menu, its toolbar filters and
 * fix buttons, table selection, mouse and key events, context menus and the clipboard. One window,
 * table and project are opened once in @BeforeAll and shared by every test. Each test writes its
 * own file and calls show, which opens that file's editor and waits until the window's title and
 * summary match it. All Swing access goes through onEdt, and asynchronous results are polled with
 * waitFor. One test moves the real mouse with a Robot, so it needs a screen.
 */
package oracle.ide.status.window;

import static oracle.ide.status.TestIde.onEdt;
import static oracle.ide.status.TestIde.waitFor;
import static oracle.ide.status.TestIde.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.controls.MenuToolButton;
import oracle.ide.docking.DockStation;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.status.TestIde;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.status.Severity;
import oracle.jdevimpl.audit.util.Cache;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Status window as the user opens it with View > Status and works it. */
class StatusWindowTest {
  @TempDir
  static Path dir;
  static Project project;
  static Workspace workspace;
  static StatusWindow window;
  static StatusTable table;

  /** The project holds the files the tests write before they open their editors. */
  @BeforeAll
  static void openStatusWindow() throws Exception {
    // Deletes the cache file named by the oracle.ide.cache property, so state left by an earlier
    // run cannot affect this one; the filter test later calls Cache.reload on the same cache.
    Files.deleteIfExists(Path.of(System.getProperty("oracle.ide.cache")));
    // The project lists these files before they exist; each test writes its file before opening
    // it. Files a test writes outside this list, such as Outside.java or Listed.java, end up
    // outside this project.
    project = TestIde.launch(dir.resolve("Filtered.java"), dir.resolve("Fixed.java"),
                             dir.resolve("Goto.java"), dir.resolve("Optional.java"),
                             dir.resolve("Peeked.java"), dir.resolve("Selected.java"));
    workspace = Ide.getWorkspaces().getWorkspaces().get(0);
    window = showStatusWindow();
    table = table(window);
  }

  /** Picks View > Status; returns the window it shows. */
  static StatusWindow showStatusWindow() {
    // Clicks each View menu item bound to the show-status command, then fetches the dockable by
    // its view id. The window is found through the DockStation, not through the click's result.
    return onEdt(() -> {
      for (Component item : MenuManager.getJMenu("View").getMenuComponents()) {
        if (((JMenuItem) item).getAction() ==
            IdeAction.find(ShowStatusWindowCommand.getCommandId())) {
          ((JMenuItem) item).doClick(0);
        }
      }
      return (StatusWindow) DockStation.getDockStation().findDockable(StatusWindow.VIEW_ID);
    });
  }

  static StatusTable table(StatusWindow window) {
    // Takes the first StatusTable found in the window's components and fails with an index error
    // if there is none.
    return all(window.getGUI(), StatusTable.class).get(0);
  }

  /**
   * Searches depth-first, root before children, and counts the root itself when it matches.
   */
  static <T> List<T> all(Component root, Class<T> type) {
    List<T> found = new ArrayList<T>();
    if (type.isInstance(root)) {
      found.add(type.cast(root));
    }
    if (root instanceof Container) {
      for (Component child : ((Container) root).getComponents()) {
        found.addAll(all(child, type));
      }
    }
    return found;
  }

  /** Makes the file's editor active; waits until the window lists its issues under the summary. */
  static CodeEditor show(Project project, URL url, String summary) throws Exception {
    return show(workspace, project, url, summary);
  }

  static CodeEditor show(Workspace workspace, Project project, URL url, String summary)
    throws Exception {
    // Uses the node NodeFactory already holds for the URL when there is one, so the editor opens
    // the project's node and not a second node for the same file.
    CodeEditor editor = onEdt(() -> EditorManager.getEditorManager().openEditor(
      workspace, project, NodeFactory.find(url) != null ? NodeFactory.find(url) : new Node(url)));
    // For example, Selected.java gives "Selected.java - Status".
    String title = URLFileSystem.getFileName(url) + " - Status";
    // Both must match: the summary alone could still be the previous file's if it happens to read
    // the same.
    waitFor(() -> title.equals(window.getTitleName()) && summary.equals(summary(table)));
    return editor;
  }

  static String summary(StatusTable table) {
    return table.getStatusModel().getSummaryMessage();
  }

  static List<Object> messages(StatusTable table) {
    // Column 1 holds the message; the rows are read on the EDT so they can't change mid-read.
    return onEdt(() -> {
      List<Object> messages = new ArrayList<Object>();
      for (int row = 0; row < table.getRowCount(); row++) {
        messages.add(table.getValueAt(row, 1));
      }
      return messages;
    });
  }

  static JToggleButton filter(StatusWindow window, Severity severity) {
    for (JToggleButton button : all(window.getToolbar(), JToggleButton.class)) {
      // Filter buttons are found through an action value keyed by the Severity class name and
      // compared by identity.
      if (button.getAction().getValue(Severity.class.getName()) == severity) {
        return button;
      }
    }
    throw new AssertionError("no filter for " + severity);
  }

  static List<String> items(MenuElement menu) {
    List<String> items = new ArrayList<String>();
    for (MenuElement item : menu.getSubElements()) {
      items.add(((JMenuItem) item).getText());
    }
    return items;
  }

  static JMenuItem item(MenuElement menu, String text) {
    for (MenuElement item : menu.getSubElements()) {
      if (text.equals(((JMenuItem) item).getText())) {
        return (JMenuItem) item;
      }
    }
    throw new AssertionError("no item " + text + " in " + items(menu));
  }

  /** A mouse event over the row's icon button (column 0) or message, as the mouse gives it. */
  static void mouse(int id, int row, int column, int clicks, boolean popupTrigger) {
    onEdt(() -> {
      // The point sits at most 20 px into the cell and halfway down. For a 200 px wide cell at x 0
      // the event is at x 20; for a 30 px cell it is at x 15. On column 0 that lands on the icon
      // button.
      Rectangle cell = table.getCellRect(row, column, true);
      // Dispatched straight to the table and not posted to the event queue, so the listeners have
      // run when onEdt returns. A popup trigger uses button 3 and its down mask.
      table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(),
        popupTrigger ? InputEvent.BUTTON3_DOWN_MASK : 0, cell.x + Math.min(cell.width / 2, 20),
        cell.y + cell.height / 2,
        clicks, popupTrigger, popupTrigger ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
      return null;
    });
  }

  /** Moves the real mouse to the middle of the screen area and clicks there. */
  static void click(Robot robot, Rectangle area) {
    // Robot works in screen coordinates, so the area must already be on-screen coordinates.
    robot.mouseMove(area.x + area.width / 2, area.y + area.height / 2);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    // Waits until the click's events are handled before the caller looks at the result.
    robot.waitForIdle();
  }

  @Test
  void listsTheActiveEditorsFileAndFollowsItsEditsAndRemoval() throws Exception {
    // The marker line is the error, and the 110- and 105-character lines exceed 100, giving "1
    // error, 2 warnings".
    URL url = write(dir.resolve("Listed.java"),
                    "<<<<<<< HEAD\n" + "x".repeat(110) + "\n" + "y".repeat(105) + "\n");
    // The file belongs to a second project in the shared workspace, so removing that project later
    // must empty the window.
    Project other = new Project(dir.resolve("other.jpr").toUri().toURL());
    other.add(url);
    workspace.add(other);
    CodeEditor editor = show(other, url, "1 error, 2 warnings");
    assertEquals("Listed.java - Status", window.getTitleName());
    assertEquals(List.of("Merge conflict marker", "Line is 110 characters long, over 100",
                         "Line is 105 characters long, over 100"), messages(table));

    onEdt(() -> {
      editor.getFocusedEditorPane().insert("// FIXME\n", 0);
      return null;
    });
    waitFor(() -> summary(table).equals("1 error, 2 warnings, 1 incomplete"));
    assertEquals("Unfinished work marked FIXME", messages(table).get(0));

    onEdt(() -> {
      workspace.remove(other);
      return null;
    });
    // Removing the project clears the rows, and the title falls back to plain "Status".
    waitFor(() -> table.getRowCount() == 0);
    assertEquals("Status", window.getTitleName());
    assertEquals("No selection", summary(table));
  }

  @Test
  void emptiesWhenItsFileClosesOrItsWorkspaceGoes() throws Exception {
    URL closed = write(dir.resolve("Closed.java"), "// FIXME\n");
    URL gone = write(dir.resolve("Gone.java"), "// FIXME\n");
    Workspace other = new Workspace(dir.resolve("other.jws").toUri().toURL());
    Project held = new Project(dir.resolve("held.jpr").toUri().toURL());
    held.add(closed);
    held.add(gone);
    other.add(held);
    Ide.getWorkspaces().add(other);
    show(other, held, closed, "1 incomplete");
    onEdt(() -> {
      NodeFactory.find(closed).close();
      return null;
    });
    // No wait: closing the node on the EDT must empty the table by the time onEdt returns.
    assertEquals(List.of(), messages(table));
    assertEquals("No selection", summary(table));

    show(other, held, gone, "1 incomplete");
    onEdt(() -> {
      Ide.getWorkspaces().remove(other);
      return null;
    });
    assertEquals(List.of(), messages(table));
    assertEquals("Status", window.getTitleName());
  }

  @Test
  void fixesAndGotoSourceNeedOneSelectedRow() throws Exception {
    URL url = write(dir.resolve("Selected.java"), "<<<<<<< HEAD\n" + "x".repeat(110) + "\n");
    show(project, url, "1 error, 1 warning");
    MenuToolButton fixes = all(window.getToolbar(), MenuToolButton.class).get(0);
    onEdt(() -> {
      // With only the warning row selected, the fixes button stays disabled.
      table.setRowSelectionInterval(1, 1);
      return null;
    });
    assertFalse(fixes.isEnabled());
    onEdt(() -> {
      table.setRowSelectionInterval(0, 1);
      return null;
    });
    assertFalse(fixes.isEnabled());
    // A popup press on row 0 is expected to keep both rows selected, so the menu must show no fix
    // and a disabled Goto Source.
    mouse(MouseEvent.MOUSE_PRESSED, 0, 1, 1, true);
    JPopupMenu menu = onEdt(() -> window.getContextMenu().getPopupMenu());
    assertFalse(items(menu).contains("Delete the line"));
    assertFalse(item(menu, "Goto Source").isEnabled());
    onEdt(() -> {
      // Closes the open popup, so it does not stay open and block later tests on the shared
      // window.
      MenuSelectionManager.defaultManager().clearSelectedPath();
      table.setRowSelectionInterval(0, 0);
      return null;
    });
    assertTrue(fixes.isEnabled());
  }

  @Test
  void severityFilterHidesItsRowsAndANewWindowReadsItBack() throws Exception {
    URL url = write(dir.resolve("Filtered.java"), "<<<<<<< HEAD\n" + "x".repeat(110) + "\n");
    show(project, url, "1 error, 1 warning");
    JToggleButton warnings = filter(window, Severity.WARNING);
    onEdt(() -> {
      // Clicking the warning filter hides the warning rows, leaving only the marker. The restarted
      // window below must read that state back as unselected.
      warnings.doClick(0);
      return null;
    });
    assertEquals(List.of("Merge conflict marker"), messages(table));

    // Reloads the stored state and builds a fresh window, as after a restart. getGUI runs first
    // because table(restarted) searches its components.
    Cache.reload();
    StatusWindow restarted = new StatusWindow();
    StatusTable restartedTable = onEdt(() -> {
      restarted.getGUI();
      restarted.stateChange(1);
      return table(restarted);
    });
    waitFor(() -> summary(restartedTable).equals("1 error, 1 warning"));
    assertFalse(filter(restarted, Severity.WARNING).isSelected());
    assertEquals(List.of("Merge conflict marker"), messages(restartedTable));

    onEdt(() -> {
      restarted.stateChange(3);
      // Clicks the shared window's warning filter again so that later tests see warnings; the two
      // rows come back.
      warnings.doClick(0);
      return null;
    });
    assertEquals(2, messages(table).size());
  }

  @Test
  void fixesOfTheSelectedIssueAreOfferedAndOneChangesTheFile() throws Exception {
    URL url = write(dir.resolve("Fixed.java"), "<<<<<<< HEAD\nclass Fixed {}\n");
    show(project, url, "1 error");
    MenuToolButton fixes = all(window.getToolbar(), MenuToolButton.class).get(0);
    // doClick opens the button's popup, whose items are read and then hidden inside the same EDT
    // block.
    List<String> offered = onEdt(() -> {
      table.setRowSelectionInterval(0, 0);
      fixes.doClick(0);
      List<String> items = items(fixes.getPopupMenu());
      fixes.getPopupMenu().setVisible(false);
      return items;
    });
    assertEquals(List.of("Delete the line"), offered);
    mouse(MouseEvent.MOUSE_PRESSED, 0, 1, 1, true);
    // The context menu must begin with the same fixes; only its first entry is compared because
    // further items, such as Goto Source, follow.
    assertEquals(offered, onEdt(() -> {
      List<String> items = items(window.getContextMenu().getPopupMenu());
      MenuSelectionManager.defaultManager().clearSelectedPath();
      return items.subList(0, 1);
    }));

    // the row's icon button pressed, and its fix chosen, with the mouse
    Robot robot = new Robot();
    // Gives Swing 50 ms after each Robot event.
    robot.setAutoDelay(50);
    // Clicks within the first 40 px of the row's icon cell, in screen coordinates. With the table
    // at (100, 200) and the cell at (0, 0, 300, 18), the area is (100, 200, 40, 18) and the click
    // lands at (120, 209).
    click(robot, onEdt(() -> {
      Rectangle cell = table.getCellRect(0, 0, true);
      return new Rectangle(table.getLocationOnScreen().x + cell.x, table.getLocationOnScreen().y +
                           cell.y, Math.min(cell.width, 40), cell.height);
    }));
    // The button's fix menu opens asynchronously; this waits until a menu is on the selected path.
    waitFor(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
    click(robot, onEdt(() -> {
      // The first element of the selected path is the popup the icon button opened.
      JMenuItem item = item(MenuSelectionManager.defaultManager().getSelectedPath()[0],
                            "Delete the line");
      return new Rectangle(item.getLocationOnScreen(), item.getSize());
    }));
    // Read without waiting, so choosing the fix must have changed the buffer: the marker line is
    // gone.
    assertEquals("class Fixed {}\n", onEdt(() -> TextBuffer.getTextBuffer(url).getText()));
    waitFor(() -> summary(table).equals("No issues"));
  }

  @Test
  void gotoSourceSelectsTheIssueOrSaysTheFileIsNotEditable() throws Exception {
    URL url = write(dir.resolve("Goto.java"), "class Goto {\n  // FIXME soon\n}\n");
    CodeEditor editor = show(project, url, "1 incomplete");
    mouse(MouseEvent.MOUSE_CLICKED, 0, 1, 2, false);
    assertEquals("FIXME", onEdt(() -> editor.getFocusedEditorPane().getSelectedText()));

    URL outside = write(dir.resolve("Outside.java"), "class Outside {}\n");
    // Outside.java is not in the project, so its one warning is expected and Goto Source should
    // report the file as not editable.
    show(project, outside, "1 warning");
    onEdt(() -> {
      table.setRowSelectionInterval(0, 0);
      // Enter on a selected row is expected to do the same as the double click above.
      table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                                       0, KeyEvent.VK_ENTER, '\n'));
      return null;
    });
    assertEquals("File Outside.java not editable", onEdt(() -> Ide.getStatusBar().getText()));
  }

  @Test
  void messageCellsDrawHtmlAsMarkup() {
    List<Integer> heights = onEdt(() -> {
      List<Integer> measured = new ArrayList<Integer>();
      // The renderer is measured directly with a plain message and an HTML one; the <br> makes the
      // HTML cell two lines tall only if it is drawn as markup.
      for (String message : List.of("a b", "<html>a<br>b</html>")) {
        measured.add(table.getCellRenderer(0, 1)
          .getTableCellRendererComponent(table, message, false, false, 0, 1)
          .getPreferredSize().height);
      }
      return measured;
    });
    assertTrue(heights.get(1) > heights.get(0), "heights " + heights);
  }

  @Test
  void incompleteButtonListsOptionalAnalysesAndRunsTheirAction() throws Exception {
    // "the the" is a repeated word, but that check is optional and has not run, so the summary is
    // "No issues" and the incomplete button says so.
    URL url = write(dir.resolve("Optional.java"), "class Optional {\n  int the the x;\n}\n");
    CodeEditor editor = show(project, url, "No issues");
    // The second MenuToolButton on the toolbar; the first is the fixes button.
    MenuToolButton incomplete = all(window.getToolbar(), MenuToolButton.class).get(1);
    assertTrue(incomplete.isVisible());
    assertTrue(incomplete.getToolTipText().contains("Repeated words were not checked"));

    onEdt(() -> {
      editor.getFocusedEditorPane().insert("// FIXME\n", 0);
      return null;
    });
    waitFor(() -> summary(table).equals("1 incomplete"));
    List<String> offered = onEdt(() -> {
      incomplete.doClick(0);
      List<String> items = items(incomplete.getPopupMenu());
      item(incomplete.getPopupMenu(), "Check for Repeated Words").doClick(0);
      MenuSelectionManager.defaultManager().clearSelectedPath();
      return items;
    });
    assertEquals(List.of("Check for Repeated Words"), offered);
    waitFor(() -> summary(table).equals("1 warning, 1 incomplete"));
    assertTrue(messages(table).contains("Repeated word 'the'"));
    assertFalse(incomplete.isVisible());
  }

  @Test
  void peekShowsTheLinesAroundTheIssueAndCopyTakesTheMessages() throws Exception {
    StringBuilder text = new StringBuilder("class Peeked {\n");
    for (int line = 1; line < 12; line++) {
      text.append(line == 6 ? "  // FIXME here\n" : line == 9 ? "z".repeat(120) + "\n"
                                                  : "  int a" + line + ";\n");
    }
    URL url = write(dir.resolve("Peeked.java"), text.toString());
    show(project, url, "1 warning, 1 incomplete");

    mouse(MouseEvent.MOUSE_MOVED, 0, 1, 0, false);
    JTextArea peek = onEdt(() -> {
      // The peek is found as any showing JTextArea that is not an editor pane.
      for (Window shown : Window.getWindows()) {
        for (JTextArea area : all(shown, JTextArea.class)) {
          if (area.isShowing() && !(area instanceof BasicEditorPane)) {
            return area;
          }
        }
      }
      return null;
    });
    String[] lines = text.toString().split("\n");
    assertEquals(String.join("\n", List.of(lines).subList(2, 11)) + "\n", peek.getText());
    assertEquals(peek.getLineStartOffset(4),
                 peek.getHighlighter().getHighlights()[0].getStartOffset());

    onEdt(() -> {
      // Copying with every row selected should give the messages joined by newlines, in table
      // order.
      table.selectAll();
      table.getActionMap().get("copy").actionPerformed(
        new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "copy"));
      return null;
    });
    assertEquals("Unfinished work marked FIXME\nLine is 120 characters long, over 100",
                 Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
  }
}
