// Stand-in for the host's ExpansionTip: over a cut-off cell of the given columns of a table or its header, shows the whole cell in a tip.
package oracle.javatools.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ExpansionTip extends MouseAdapter {
  private final JComponent component;
  private final int[] columns;
  private Popup popup;
  private Point shown;

  public ExpansionTip(JComponent component, int[] columns) {
    this.component = component;
    this.columns = columns;
    component.addMouseMotionListener(this);
    component.addMouseListener(this);
  }

  /** The cell (column, row; row -1 in the header) at the point when it is cut off, or null. */
  private Point cutOffCell(Point point) {
    JTable table = table();
    int column = table.columnAtPoint(point);
    int row = component instanceof JTableHeader ? -1 : table.rowAtPoint(point);
    if (column < 0 || (row < 0 && !(component instanceof JTableHeader)) ||
        !isExpandable(table.convertColumnIndexToModel(column))) {
      return null;
    }
    Component cell = renderer(row, column);
    Rectangle bounds = row < 0 ? table.getTableHeader().getHeaderRect(column)
                               : table.getCellRect(row, column, false);
    return cell.getPreferredSize().width > bounds.width ? new Point(column, row) : null;
  }

  private JTable table() {
    return component instanceof JTableHeader ? ((JTableHeader) component).getTable()
                                             : (JTable) component;
  }

  /** The cell's renderer, prepared to paint it. */
  private Component renderer(int row, int column) {
    JTable table = table();
    if (row >= 0) {
      return table.prepareRenderer(table.getCellRenderer(row, column), row, column);
    }
    TableColumn header = table.getColumnModel().getColumn(column);
    TableCellRenderer renderer = header.getHeaderRenderer() != null
      ? header.getHeaderRenderer() : table.getTableHeader().getDefaultRenderer();
    return renderer.getTableCellRendererComponent(table, header.getHeaderValue(), false, false,
                                                  -1, column);
  }

  private boolean isExpandable(int column) {
    for (int expandable : columns) {
      if (expandable == column) {
        return true;
      }
    }
    return false;
  }

  /** Shows the whole cell, painted at its preferred width, just above the cut-off one. */
  @Override
  public void mouseMoved(MouseEvent event) {
    Point cell = cutOffCell(event.getPoint());
    if (cell == null ? shown != null : !cell.equals(shown)) {
      hide();
      if (cell != null && component.isShowing()) {
        Component renderer = renderer(cell.y, cell.x);
        Rectangle bounds = cell.y < 0 ? table().getTableHeader().getHeaderRect(cell.x)
                                      : table().getCellRect(cell.y, cell.x, false);
        BufferedImage image = new BufferedImage(renderer.getPreferredSize().width,
                                                bounds.height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        SwingUtilities.paintComponent(g, renderer, component, 0, 0, image.getWidth(),
                                      image.getHeight());
        g.dispose();
        JLabel tip = new JLabel(new ImageIcon(image));
        tip.setBorder(BorderFactory.createLineBorder(UIManager.getColor("ToolTip.foreground")));
        Point screen = new Point(bounds.x - 1, bounds.y - bounds.height - 3);
        SwingUtilities.convertPointToScreen(screen, component);
        popup = PopupFactory.getSharedInstance().getPopup(component, tip, screen.x, screen.y);
        popup.show();
        shown = cell;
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
