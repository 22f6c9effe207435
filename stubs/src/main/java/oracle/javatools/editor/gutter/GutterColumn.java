// Stand-in for the host's GutterColumn: a named column of marks in a gutter.
package oracle.javatools.editor.gutter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import oracle.javatools.editor.highlight.HighlightStyle;

public class GutterColumn {
  private final Gutter gutter;
  private final String name;
  private final GutterColumnListener listener;
  private final List<GutterMark> marks = new ArrayList<GutterMark>();
  private int reservedWidth;

  public GutterColumn(Gutter gutter, String name, GutterColumnListener listener) {
    this.gutter = gutter;
    this.name = name;
    this.listener = listener;
  }

  public String getColumnName() {
    return name;
  }

  public GutterColumnListener getListener() {
    return listener;
  }

  public int getReservedWidth() {
    return reservedWidth;
  }

  public void setReservedWidth(int width) {
    reservedWidth = width;
    gutter.revalidate();
  }

  public List<GutterMark> getGutterMarks() {
    return marks;
  }

  public void removeAllGutterMarks() {
    marks.clear();
    gutter.repaint();
  }

  public void beginBlockAdd() {
  }

  /** Also right after no begin. */
  public void endBlockAdd() {
    gutter.repaint();
  }

  public GutterMark addGutterMark(int line, Icon icon, HighlightStyle style, int order, int flags) {
    GutterMark mark = new Mark(line, icon, style, order);
    marks.add(mark);
    gutter.repaint();
    return mark;
  }

  private class Mark implements GutterMark {
    private final int line;
    private final HighlightStyle style;
    private final int order;
    private Icon icon;
    private boolean visible = true;
    private Object userData;

    Mark(int line, Icon icon, HighlightStyle style, int order) {
      this.line = line;
      this.icon = icon;
      this.style = style;
      this.order = order;
    }

    public Gutter getGutter() {
      return gutter;
    }

    public GutterColumn getGutterColumn() {
      return GutterColumn.this;
    }

    public HighlightStyle getHighlightStyle() {
      return style;
    }

    public Icon getIcon() {
      return icon;
    }

    public void setIcon(Icon icon) {
      this.icon = icon;
      gutter.repaint();
    }

    public int getLine() {
      return line;
    }

    public void setVisible(boolean visible) {
      this.visible = visible;
      gutter.repaint();
    }

    public boolean isVisible() {
      return visible;
    }

    public int getOrder() {
      return order;
    }

    public Object getUserData() {
      return userData;
    }

    public void setUserData(Object userData) {
      this.userData = userData;
    }
  }
}
