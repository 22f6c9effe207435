// Stand-in for the host's PeekableTable: a table that shows the peek of the cell under the mouse.
package oracle.ide.peek;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.table.TableModel;

public abstract class PeekableTable extends JTable {
  private Popup popup;
  private int peekRow = -1;

  public PeekableTable(TableModel model) {
    super(model);
  }

  public abstract Peek createPeek(int row, int col);

  @Override
  protected void processMouseMotionEvent(MouseEvent event) {
    super.processMouseMotionEvent(event);
    if (event.getID() == MouseEvent.MOUSE_MOVED) {
      Point point = event.getPoint();
      int row = rowAtPoint(point);
      if (row != peekRow) {
        hidePeek();
        peekRow = row;
        Peek peek = row >= 0 ? createPeek(row, columnAtPoint(point)) : null;
        if (peek != null && isShowing()) {
          Point screen = getLocationOnScreen();
          java.awt.Rectangle cell = getCellRect(row, 0, true);
          popup = PopupFactory.getSharedInstance().getPopup(this, peek.getComponent(),
                                                            screen.x + cell.x,
                                                            screen.y + cell.y + cell.height);
          popup.show();
        }
      }
    }
  }

  @Override
  protected void processMouseEvent(MouseEvent event) {
    super.processMouseEvent(event);
    if (event.getID() == MouseEvent.MOUSE_EXITED || event.getID() == MouseEvent.MOUSE_PRESSED) {
      hidePeek();
      peekRow = -1;
    }
  }

  private void hidePeek() {
    if (popup != null) {
      popup.hide();
      popup = null;
    }
  }
}
