// Stand-in for the host's CodeEditorGutter: the gutter of a code editor, its columns of marks and its context menu.
package oracle.ide.ceditor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ToolTipManager;
import javax.swing.text.BadLocationException;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.view.View;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.gutter.Gutter;
import oracle.javatools.editor.gutter.GutterColumn;
import oracle.javatools.editor.gutter.GutterColumnListener;
import oracle.javatools.editor.gutter.GutterMark;

public class CodeEditorGutter extends Gutter {
  private static final ContextMenu GUTTER_MENU = new ContextMenu();

  private final CodeEditor editor;
  private final List<GutterColumn> columns = new CopyOnWriteArrayList<GutterColumn>();

  CodeEditorGutter(CodeEditor editor) {
    this.editor = editor;
    ToolTipManager.sharedInstance().registerComponent(this);
    addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent event) {
        popup(event);
      }

      @Override
      public void mouseReleased(MouseEvent event) {
        popup(event);
      }
    });
  }

  public static ContextMenu getGutterContextMenu() {
    return GUTTER_MENU;
  }

  /** Whether the menu drops down from a mark. */
  public static boolean isMarkDroppingDown(Context context) {
    return getMarkForContext(context) != null;
  }

  public static GutterMark getMarkForContext(Context context) {
    return context.getView() instanceof GutterView ? ((GutterView) context.getView()).mark : null;
  }

  /** The line (1-based) the menu is for, or -1. */
  public static int getLineForContext(Context context) {
    return context.getView() instanceof GutterView ? ((GutterView) context.getView()).line : -1;
  }

  public GutterColumn createGutterColumn(String name, GutterColumnListener listener) {
    GutterColumn column = new GutterColumn(this, name, listener);
    columns.add(column);
    revalidate();
    return column;
  }

  public void removeGutterColumn(GutterColumn column) {
    columns.remove(column);
    revalidate();
    repaint();
  }

  public List<GutterColumn> getColumns() {
    return columns;
  }

  /** The line (1-based) at a height. */
  private int lineAt(int y) {
    BasicEditorPane pane = editor.getFocusedEditorPane();
    return pane.getLineFromOffset(pane.viewToModel2D(new Point(0, y))) + 1;
  }

  /** The visible mark at a point, or null. */
  private GutterMark markAt(Point point) {
    int line = lineAt(point.y);
    int x = 0;
    for (GutterColumn column : columns) {
      if (point.x >= x && point.x < x + column.getReservedWidth()) {
        for (GutterMark mark : column.getGutterMarks()) {
          if (mark.getLine() == line && mark.isVisible()) {
            return mark;
          }
        }
      }
      x += column.getReservedWidth();
    }
    return null;
  }

  private void popup(MouseEvent event) {
    if (event.isPopupTrigger()) {
      GutterView view = new GutterView(editor, lineAt(event.getY()), markAt(event.getPoint()));
      GUTTER_MENU.show(view.getContext(event));
    }
  }

  @Override
  public String getToolTipText(MouseEvent event) {
    GutterMark mark = markAt(event.getPoint());
    return mark != null ? mark.getGutterColumn().getListener().getMarkToolTip(mark, event) : null;
  }

  @Override
  public Dimension getPreferredSize() {
    int width = 4;
    for (GutterColumn column : columns) {
      width += column.getReservedWidth();
    }
    return new Dimension(width, editor.getFocusedEditorPane().getPreferredSize().height);
  }

  @Override
  protected void paintComponent(Graphics g) {
    BasicEditorPane pane = editor.getFocusedEditorPane();
    int x = 0;
    for (GutterColumn column : columns) {
      for (GutterMark mark : column.getGutterMarks()) {
        if (mark.isVisible() && mark.getIcon() != null && mark.getLine() <= pane.getLineCount()) {
          try {
            Rectangle line = pane.modelToView2D(pane.getLineStartOffset(mark.getLine() - 1))
                                 .getBounds();
            mark.getIcon().paintIcon(this, g, x, line.y);
          } catch (BadLocationException e) {
            // the line went while painting
          }
        }
      }
      x += column.getReservedWidth();
    }
  }

  /** The view of a gutter line that a context menu is for; it belongs to the code editor. */
  public static class GutterView extends View {
    private final CodeEditor editor;
    private final int line;
    private final GutterMark mark;

    GutterView(CodeEditor editor, int line, GutterMark mark) {
      this.editor = editor;
      this.line = line;
      this.mark = mark;
    }

    @Override
    public Object owner() {
      return editor;
    }

    @Override
    public Context getContext(EventObject event) {
      Context context = editor.getContext(event);
      Context gutterContext = new Context(this, context.getWorkspace(), context.getProject(),
                                          context.getNode());
      gutterContext.setEvent(event);
      return gutterContext;
    }
  }
}
