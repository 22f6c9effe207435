// Stand-in for the host's ExpansionTip: over a cut-off cell of the given table columns, shows the cell's whole text in a tip.
package oracle.javatools.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.table.JTableHeader;

public class ExpansionTip extends MouseAdapter {
  private final JComponent component;
  private final int[] columns;
  private Popup popup;
  private String shown;

  public ExpansionTip(JComponent component, int[] columns) {
    this.component = component;
    this.columns = columns;
    component.addMouseMotionListener(this);
    component.addMouseListener(this);
  }

  /** The whole text of the cut-off cell at the point, or null. */
  public String getExpandedText(Point point) {
    JTable table = component instanceof JTableHeader ? ((JTableHeader) component).getTable()
                                                     : (JTable) component;
    int column = table.columnAtPoint(point);
    int row = component instanceof JTableHeader ? -1 : table.rowAtPoint(point);
    if (column < 0 || (row < 0 && !(component instanceof JTableHeader)) ||
        !isExpandable(table.convertColumnIndexToModel(column))) {
      return null;
    }
    Component cell;
    Rectangle bounds;
    if (row < 0) {
      cell = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
        table, table.getColumnModel().getColumn(column).getHeaderValue(), false, false, -1, column);
      bounds = table.getTableHeader().getHeaderRect(column);
    } else {
      cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
      bounds = table.getCellRect(row, column, false);
    }
    if (cell.getPreferredSize().width <= bounds.width) {
      return null;
    }
    Object value = row < 0 ? table.getColumnModel().getColumn(column).getHeaderValue()
                           : table.getValueAt(row, column);
    return cell instanceof JLabel ? ((JLabel) cell).getText() : String.valueOf(value);
  }

  private boolean isExpandable(int column) {
    for (int expandable : columns) {
      if (expandable == column) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void mouseMoved(MouseEvent event) {
    String text = getExpandedText(event.getPoint());
    if (text == null ? shown != null : !text.equals(shown)) {
      hide();
      if (text != null && component.isShowing()) {
        JToolTip tip = component.createToolTip();
        tip.setTipText(text);
        Point screen = event.getLocationOnScreen();
        popup = PopupFactory.getSharedInstance().getPopup(component, tip, screen.x + 12,
                                                          screen.y + 12);
        popup.show();
        shown = text;
      }
    }
  }

  @Override
  public void mouseExited(MouseEvent event) {
    hide();
  }

  private void hide() {
    if (popup != null) {
      popup.hide();
      popup = null;
    }
    shown = null;
  }
}
