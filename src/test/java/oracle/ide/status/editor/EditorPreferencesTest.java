/*
 * Checks two audit preferences across the two open editors. Turning off audit-while-editing must
 * take the plugin out of each pane and leave no gutter marks or highlight layers; turning it back
 * on gives each pane one plugin again. Turning off code assistance in the gutter must remove the
 * gutter's columns but keep the plugins; turning it back on restores the lightbulb column with its
 * marks. Each preference change and its assertions run in one onEdt block, so the effects must be
 * visible as soon as the setter returns. Only the marks recomputed after re-enabling the audit are
 * waited for.
 */
package oracle.ide.status.editor;

import static oracle.ide.status.TestIde.onEdt;
import static oracle.ide.status.TestIde.waitFor;
import static oracle.ide.status.editor.EditorDecorationsTest.editor;
import static oracle.ide.status.editor.EditorDecorationsTest.marks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.ceditor.CodeEditor;
import oracle.ide.status.TestIde;
import oracle.jdeveloper.audit.AuditManager;
import oracle.jdeveloper.audit.AuditPreferences;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J12: the editor preferences take the plugin and its gutter column out of every editor and back. */
class EditorPreferencesTest {
  @TempDir
  Path dir;

  @Test
  void preferencesRemoveAndRestoreThePluginAndTheLightbulbColumn() throws Exception {
    Path a = dir.resolve("A.java");
    Path b = dir.resolve("B.java");
    TestIde.write(a, "class A {\n}\n");
    TestIde.write(b, "class B {\n<<<<<<< HEAD\n}\n");
    TestIde.launch(a, b);
    List<CodeEditor> editors = List.of(editor("A.java"), editor("B.java"));
    CodeEditor editor = editors.get(1);
    // Marks are computed after launch, so the test waits for them before it flips any preference.
    waitFor(() -> marks(editor).equals("1:incompletestatus.png 2:fix.png"));
    AuditPreferences preferences = AuditManager.getAuditManager().getPreferences();

    onEdt(() -> {
      preferences.setAuditWhileEditing(false);
      assertEquals(List.of(0, 0), plugins(editors));
      assertEquals("", marks(editor));
      assertEquals(0, editor.getFocusedEditorPane().getHighlightLayers().size());
      preferences.setAuditWhileEditing(true);
      assertEquals(List.of(1, 1), plugins(editors));
      return null;
    });
    // Re-enabling the audit recomputes the marks later, so the gutter part waits for them before
    // it starts.
    waitFor(() -> marks(editor).equals("1:incompletestatus.png 2:fix.png"));

    onEdt(() -> {
      preferences.setShowCodeAssistanceInGutter(false);
      assertEquals(List.of(), editor.getGutter().getColumns());
      assertEquals(List.of(1, 1), plugins(editors));
      preferences.setShowCodeAssistanceInGutter(true);
      assertEquals("lightbulb", editor.getGutter().getColumns().get(0).getColumnName());
      // No wait here: showing the column again must bring back the marks that are already
      // computed.
      assertEquals("1:incompletestatus.png 2:fix.png", marks(editor));
      return null;
    });
  }

  /** How many plugins each editor's pane holds. */
  private static List<Integer> plugins(List<CodeEditor> editors) {
    // Counts follow the order of the list passed in, so List.of(0, 0) means A then B.
    List<Integer> counts = new ArrayList<Integer>();
    for (CodeEditor editor : editors) {
      counts.add(editor.getFocusedEditorPane().getPlugins().size());
    }
    return counts;
  }
}
