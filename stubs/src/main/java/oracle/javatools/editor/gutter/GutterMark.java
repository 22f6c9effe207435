// Stand-in for the host's GutterMark: an icon at a line (1-based) of a gutter column.
package oracle.javatools.editor.gutter;

import javax.swing.Icon;

import oracle.javatools.editor.highlight.HighlightStyle;

public interface GutterMark {
  Gutter getGutter();

  GutterColumn getGutterColumn();

  HighlightStyle getHighlightStyle();

  Icon getIcon();

  void setIcon(Icon icon);

  int getLine();

  void setVisible(boolean visible);

  boolean isVisible();

  int getOrder();

  Object getUserData();

  void setUserData(Object userData);
}
