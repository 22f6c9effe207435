/*
 * Runs the Status window under a German and then a French default locale. It checks that the rule
 * message, the window title, the summary and the error filter's tooltip match the StatusBundle for
 * that locale. Out.java is opened outside the launched project, so the window lists exactly one
 * row, the file-outside-project warning.
 */
package oracle.ide.status.window;

import static oracle.ide.status.TestIde.onEdt;
import static oracle.ide.status.TestIde.waitFor;
import static oracle.ide.status.TestIde.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.net.URL;
import java.nio.file.Path;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;

import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.status.TestIde;
import oracle.ide.status.resource.StatusBundle;
import oracle.javatools.status.Severity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Status window run in German, then French (a JVM of its own, so the locale is set first). */
class StatusWindowLocaleTest {
  @TempDir
  Path dir;

  /**
   * Fills the bundle pattern by hand: doubled quotes become one, and both {project} and {0} become
   * the argument. For example, "{0} isn''t here" with "Out.java" gives "Out.java isn't here".
   */
  static String text(Locale locale, String key, String argument) {
    return ResourceBundle.getBundle(StatusBundle.class.getName(), locale).getString(key)
      .replace("''", "'").replace("{project}", argument).replace("{0}", argument);
  }

  @Test
  void labelsAndRuleMessagesComeFromTheLocalesBundle() throws Exception {
    // Set before launch, so anything the IDE reads at start-up already sees German.
    Locale.setDefault(Locale.GERMAN);
    write(dir.resolve("In.java"), "class In {}\n");
    Project project = TestIde.launch(dir.resolve("In.java"));
    StatusWindow window = StatusWindowTest.showStatusWindow();
    StatusTable table = StatusWindowTest.table(window);
    URL outside = write(dir.resolve("Out.java"), "class Out {}\n");
    onEdt(() -> EditorManager.getEditorManager().openEditor(
      Ide.getWorkspaces().getWorkspaces().get(0), project, new Node(outside)));

    // The locale changes while the window stays open, and the wait below must see the row in the
    // new language, so the window has to pick up the change without being rebuilt.
    for (Locale locale : new Locale[] { Locale.GERMAN, Locale.FRENCH }) {
      Locale.setDefault(locale);
      String message = text(locale, "rule.file-outside-project.message", "project.jpr");
      // Without this check, a locale with no translation would fall back to the root text and the
      // test would pass for nothing.
      assertNotEquals(text(Locale.ROOT, "rule.file-outside-project.message", "project.jpr"),
                      message);
      waitFor(() -> table.getRowCount() == 1 && message.equals(table.getValueAt(0, 1)));
      assertEquals(text(locale, "status.window.title", "Out.java"), window.getTitleName());
      // The summary for a single warning uses the "warnings-1" key, which takes no argument.
      assertEquals(text(locale, "warnings-1", ""), StatusWindowTest.summary(table));
    }
    // The loop leaves French as the default, yet the tooltip is expected in German, the locale in
    // force when the window was built.
    String label = text(Locale.GERMAN, "show-error.label", "");
    assertNotEquals(text(Locale.ROOT, "show-error.label", ""), label);
    assertEquals(label, StatusWindowTest.filter(window, Severity.ERROR).getAction()
                                        .getValue(Action.SHORT_DESCRIPTION));
  }
}
