/*
 * Launches the IDE on two Java files, waits for each editor's gutter marks, then works the
 * gutter's context menu and the alt ENTER assist on the second file's trailing-space line. Hiding
 * the trailing-space fix from the gutter menu must update both editors at once and persist, which
 * reloading the cache confirms; a second click undoes it. Applying the fix from the assist popup
 * edits the text, and applying it again after the text is cleared must show a "Fix Failed" dialog.
 * All the menu work runs in one event-thread task.
 */
package oracle.ide.status.editor;

import static oracle.ide.status.TestIde.onEdt;
import static oracle.ide.status.TestIde.waitFor;
import static oracle.ide.status.editor.EditorDecorationsTest.editor;
import static oracle.ide.status.editor.EditorDecorationsTest.marks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;

import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.CodeEditorGutter;
import oracle.ide.editor.EditorManager;
import oracle.ide.status.TestIde;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdevimpl.audit.util.Cache;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J11: code assist and fixes in the editor, and hiding a fix from the gutter. */
class CodeAssistTest {
  @TempDir
  static Path dir;

  @BeforeAll
  static void ownCache() {
    // the suppressed fixes persist: keep them away from the other test classes
    System.setProperty("oracle.ide.cache", dir.resolve("cache.ser").toString());
  }

  @Test
  void assistListsTheFixesOfTheLineAppliesThemAndHidesThemEverywhere() throws Exception {
    Path a = dir.resolve("A.java");
    Path b = dir.resolve("B.java");
    TestIde.write(a, "class A {\n  int c;  \n}\n");
    String text = "class B {\n  int a;  \n\tint b;\n}\n";
    TestIde.write(b, text);
    TestIde.launch(a, b);
    CodeEditor editorA = editor("A.java");
    CodeEditor editorB = editor("B.java");
    BasicEditorPane pane = editorB.getFocusedEditorPane();
    onEdt(() -> {
      // A is activated first so its marks are computed, then B; each wait polls until the marks
      // match exactly.
      EditorManager.getEditorManager().activate(editorA);
      return null;
    });
    waitFor(() -> marks(editorA).equals("1:incompletestatus.png 2:assist.png-"));
    onEdt(() -> {
      EditorManager.getEditorManager().activate(editorB);
      return null;
    });
    waitFor(() -> marks(editorB).equals("1:incompletestatus.png 2:assist.png- 3:assist.png-"));

    List<String> fixes = List.of("Remove trailing white space", "Check for Repeated Words");
    onEdt(() -> {
      // the gutter's menu for line 2, from its mark (visible on the caret line)
      pane.setCaretPosition(text.indexOf(";  ") + 1);
      int y = pane.modelToView2D(pane.getCaretPosition()).getBounds().y + 2;
      CodeEditorGutter gutter = editorB.getGutter();
      // A right-button press at x 2 with the popup-trigger flag set opens the gutter's menu.
      gutter.dispatchEvent(new MouseEvent(gutter, MouseEvent.MOUSE_PRESSED, 0,
                                          InputEvent.BUTTON3_DOWN_MASK, 2, y, 1, true,
                                          MouseEvent.BUTTON3));
      JPopupMenu menu = CodeEditorGutter.getGutterContextMenu().getPopupMenu();
      assertEquals(fixes, labels(menu));
      // hiding the fix takes its marks out of the other editor too, and is kept
      AbstractButton hide = (AbstractButton) ((JMenuItem) menu.getComponent(0)).getComponent(0);
      hide.doClick();
      // Asserted right after the click in the same event-thread task, so hiding must update both
      // gutters before doClick returns.
      assertEquals("1:incompletestatus.png", marks(editorA));
      assertEquals("1:incompletestatus.png 3:assist.png-", marks(editorB));
      // Reloading the cache and asking a new filter shows the suppression was stored, not just
      // held in this filter.
      Cache.reload();
      assertTrue(new TransformFilter().isSuppressed("remove-trailing-space"));
      // A second click on the same control turns the suppression off.
      hide.doClick();
      assertEquals("1:incompletestatus.png 2:assist.png-", marks(editorA));
      Cache.reload();
      assertFalse(new TransformFilter().isSuppressed("remove-trailing-space"));

      // the key stroke lists the same fixes; choosing one changes the text
      JPopupMenu popup = assist();
      assertEquals(fixes, labels(popup));
      JMenuItem fix = (JMenuItem) popup.getComponent(0);
      fix.doClick();
      assertEquals(text.replace(";  ", ";"), pane.getText());
      // a fix that no longer fits the text fails with a message that does not block
      pane.setText("");
      // The same fix after the text is cleared has nothing left to act on.
      fix.doClick();
      assertTrue(Arrays.stream(Window.getWindows()).anyMatch(
        window -> window instanceof Dialog && window.isVisible() &&
                  "Fix Failed".equals(((Dialog) window).getTitle())));
      return null;
    });
  }

  /** Presses the audit-assist key stroke of the main window; returns the popup that shows. */
  private static JPopupMenu assist() {
    JRootPane root = Ide.getMainWindow().getFrame().getRootPane();
    Object command = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                         .get(KeyStroke.getKeyStroke("alt ENTER"));
    root.getActionMap().get(command).actionPerformed(
      new ActionEvent(root, ActionEvent.ACTION_PERFORMED, null, System.currentTimeMillis(), 0));
    // The first element of the menu selection path is the popup the action opened.
    return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
  }

  private static List<String> labels(JPopupMenu menu) {
    List<String> labels = new ArrayList<String>();
    for (Component item : menu.getComponents()) {
      // Only menu items count; separators and other components are skipped.
      if (item instanceof JMenuItem) {
        labels.add(((JMenuItem) item).getText());
      }
    }
    return labels;
  }
}
