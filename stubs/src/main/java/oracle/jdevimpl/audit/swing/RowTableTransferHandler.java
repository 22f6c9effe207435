// Stand-in for the host's RowTableTransferHandler: copies or drags the selected rows of a table as text, one row value a line.
package oracle.jdevimpl.audit.swing;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public abstract class RowTableTransferHandler extends TransferHandler {
  protected abstract Object getRowValue(JTable table, int row);

  @Override
  public int getSourceActions(JComponent component) {
    return COPY;
  }

  @Override
  protected Transferable createTransferable(JComponent component) {
    JTable table = (JTable) component;
    StringBuilder text = new StringBuilder();
    for (int row : table.getSelectedRows()) {
      if (text.length() > 0) {
        text.append('\n');
      }
      text.append(getRowValue(table, row));
    }
    return new StringSelection(text.toString());
  }
}
