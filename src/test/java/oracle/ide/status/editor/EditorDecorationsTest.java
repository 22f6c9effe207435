/*
 * Checks what the status plugin adds to a code editor. The first test feeds a violation built by a
 * dynamic proxy, with two fixes, into the plugin's editor violation and checks how the fixes are
 * grouped by focus location. The second launches on a file with one case of several rules and
 * waits for the audit to reach the editor. It then checks highlights, overview-margin marks,
 * gutter marks before and after moving the caret, and tool tips. Its static helpers find an editor
 * by file name and render gutter marks as text; the code-assist test reuses them.
 */
package oracle.ide.status.editor;

import static oracle.ide.status.TestIde.onEdt;
import static oracle.ide.status.TestIde.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;

import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.status.TestIde;
import oracle.ide.status.editor.StatusEditorPlugin.ComparableViolation;
import oracle.ide.status.editor.StatusEditorPlugin.EditorViolation;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.FileOverviewMargin;
import oracle.javatools.editor.gutter.GutterColumn;
import oracle.javatools.editor.gutter.GutterMark;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.ModelAdapter;
import oracle.jdeveloper.audit.service.Violation;
import oracle.jdeveloper.audit.transform.Transform;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J10: the decorations the status plugin gives a code editor. */
class EditorDecorationsTest {
  @TempDir
  Path dir;

  @Test
  void fixesWithTheirOwnFocusAreGroupedByItAndKeepTheDefault() {
    ModelAdapter model = new ModelAdapter(null);
    Location focus = model.getLocation(4, 2);
    Location own = model.getLocation(10, 1);
    Transform[] fixes = { new Transform("a", "A", s -> s), new Transform("b", "B", s -> s) };
    // The proxy answers only the methods the grouping reads; any other method returns null, and
    // the two counts return 0 boxed as an Integer.
    Violation violation = (Violation) Proxy.newProxyInstance(
      Violation.class.getClassLoader(), new Class<?>[] { Violation.class },
      (proxy, method, args) -> switch (method.getName()) {
        case "getLocation", "getFocusLocation" -> focus;
        case "getParameterCount", "getSerialNumber" -> 0;
        case "getTransformCount" -> fixes.length;
        case "getTransform" -> fixes[(Integer) args[0]];
        // Fix 0 has no focus of its own and stays at the violation's focus; fix 1 has its own
        // location.
        case "getTransformFocusLocation" -> (Integer) args[0] == 1 ? own : null;
        case "getDefaultTransform" -> fixes[1];
        default -> null;
      });

    // Groups come back in this order: the violation's focus first, then the fix with its own
    // focus.
    Iterator<? extends ComparableViolation> groups =
      new EditorViolation(violation, new EditorViolation.State()).getTransformViolations()
        .iterator();
    ComparableViolation atFocus = groups.next();
    ComparableViolation atOwn = groups.next();
    assertEquals(List.of(focus, fixes[0]),
                 List.of(atFocus.getFocusLocation(), atFocus.getTransform(0)));
    // The default fix is fix 1, so only the group holding it reports a default, and the focus
    // group reports null.
    assertNull(atFocus.getDefaultTransform());
    assertEquals(List.of(own, fixes[1], fixes[1]), List.of(atOwn.getFocusLocation(),
                 atOwn.getTransform(0), atOwn.getDefaultTransform()));
  }

  @Test
  void anEditorShowsTheViolationsOfItsFile() throws Exception {
    String text = "class B {\n<<<<<<< HEAD\n  int a;  \n\tint b;\n  // " + "x".repeat(110) +
                  "\n  // FIXME\n}\n";
    Path a = dir.resolve("A.java");
    Path b = dir.resolve("B.java");
    TestIde.write(a, "class A {\n}\n");
    TestIde.write(b, text);
    // B opens last, so its plugin is installed before its tab shows
    TestIde.launch(a, b);
    CodeEditor editor = editor("B.java");
    BasicEditorPane pane = editor.getFocusedEditorPane();
    FileOverviewMargin margin = FileOverviewMargin.getFileOverviewMargin(pane);
    // The audit runs on other threads, so the test waits until both the error margin and the
    // gutter have marks.
    waitFor(() -> !margin.getMarks("audit-errors").isEmpty() && !marks(editor).isEmpty());
    int conflict = text.indexOf("<<<");
    int longLine = text.indexOf("  // x") + 100;
    onEdt(() -> {
      // error and warning styles highlight; the advisory and incomplete ones are off
      List<Integer> starts = new ArrayList<Integer>();
      // Only the start of each range is kept and compared as a set, so order and lengths do not
      // matter.
      pane.getHighlightLayers().get(0).getRanges().forEach(range -> starts.add(range[0]));
      assertEquals(Set.of(conflict, longLine), Set.copyOf(starts));
      assertEquals(Set.of(2), margin.getMarks("audit-errors").keySet());
      assertEquals(Set.of(5, 6), margin.getMarks("audit-warnings").keySet());
      // fixes on lines 2 to 4: the error's mark always shows, assist marks on the caret line only;
      // line 1 has none, so it gets the mark of the analysis not run
      assertEquals("1:incompletestatus.png 2:fix.png 3:assist.png- 4:assist.png-", marks(editor));
      pane.setCaretPosition(text.indexOf("int a"));
      assertEquals("1:incompletestatus.png 2:fix.png 3:assist.png 4:assist.png-", marks(editor));
      assertEquals("Merge conflict marker", tip(pane, pane, conflict + 2));
      assertEquals("Line is 115 characters long, over 100", tip(pane, pane, longLine + 2));
      // No tip at the start of "int a", even though its line has an assist.
      assertEquals(null, tip(pane, pane, text.indexOf("int a")));
      assertTrue(tip(editor.getGutter(), pane, 0).contains("Repeated words were not checked"));
      return null;
    });
  }

  /** The open code editor of the file. */
  static CodeEditor editor(String name) {
    return onEdt(() -> {
      for (Editor editor : EditorManager.getEditorManager().getAllEditors()) {
        // Matched by the node's short label, so the first editor on a file of that name is
        // returned.
        if (editor.getContext().getNode().getShortLabel().equals(name)) {
          return (CodeEditor) editor;
        }
      }
      throw new AssertionError("no editor on " + name);
    });
  }

  /** The editor's gutter marks: "line:icon", with "-" when hidden. */
  static String marks(CodeEditor editor) {
    StringBuilder marks = new StringBuilder();
    for (GutterColumn column : editor.getGutter().getColumns()) {
      for (GutterMark mark : column.getGutterMarks()) {
        marks.append(' ').append(mark.getLine()).append(':').append(mark.getIcon())
             .append(mark.isVisible() ? "" : "-");
      }
    }
    // Each mark gets a leading space, in column order, and the result is trimmed; an editor with
    // no marks gives "".
    return marks.toString().trim();
  }

  /** The tip of the pane or gutter for the mouse at the pane's text offset. */
  static String tip(JComponent component, BasicEditorPane pane, int offset)
    throws BadLocationException {
    // The pane position of the offset's character; the same point is used for a gutter.
    Point p = pane.modelToView2D(offset).getBounds().getLocation();
    // A pane point moves 1 right and 2 down to fall inside the character; a gutter point moves 2
    // both ways.
    p.translate(component instanceof BasicEditorPane ? 1 : 2, 2);
    return component.getToolTipText(new MouseEvent(component, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y,
                                                   0, false));
  }
}
