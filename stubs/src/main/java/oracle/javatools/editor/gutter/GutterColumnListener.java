// Stand-in for the host's GutterColumnListener: told of clicks on the marks of a column, and asked for their tips.
package oracle.javatools.editor.gutter;

import java.awt.event.MouseEvent;

public interface GutterColumnListener {
  void markClicked(GutterMark mark, int clickedLine, MouseEvent event);

  void markMoved(GutterMark mark, int oldLine, int newLine);

  void markRemoved(GutterMark mark, int deletedLine);

  String getMarkToolTip(GutterMark mark, MouseEvent event);
}
