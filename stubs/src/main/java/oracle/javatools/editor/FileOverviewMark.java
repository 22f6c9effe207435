// Stand-in for the host's FileOverviewMark: a mark in an editor's overview margin.
package oracle.javatools.editor;

import java.awt.event.MouseEvent;

public interface FileOverviewMark {
  String getToolTipText(MouseEvent event);

  /** 2 for an error, 1 for anything else. */
  int getSeverity();
}
