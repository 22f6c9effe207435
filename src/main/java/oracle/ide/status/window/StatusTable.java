package oracle.ide.status.window;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.EventObject;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import oracle.ide.controls.OverlayIcon;
import oracle.ide.net.URLFileSystem;
import oracle.ide.peek.CodePeek;
import oracle.ide.peek.Peek;
import oracle.ide.peek.PeekHelper;
import oracle.ide.peek.PeekableTable;
import oracle.javatools.status.Issue;
import oracle.javatools.status.Severity;
import oracle.javatools.ui.ExpansionTip;
import oracle.javatools.util.Log;
import oracle.javatools.util.Pair;
import oracle.jdevimpl.audit.swing.RowTableTransferHandler;

/**
 * {@code StatusTable} is the table within the status window that displays issues
 * available for some selected context.
 */
public class StatusTable extends PeekableTable implements TableColumnModelListener, PopupMenuListener, ActionListener {
    private ButtonRenderer buttonRenderer;
    private ButtonRenderer buttonHeaderRenderer;
    private Dimension buttonSize;
    private BasicTableCellRenderer messageRenderer;
    private BasicTableCellRenderer messageHeaderRenderer;
    private JPopupMenu popup;
    private boolean popupShowing;
    /** The rollover status is based on the row the mouse was last over. */
    private int rolloverRow = -1;
    private Rectangle rolloverBounds;
    /**
     * Records the last time when a popup was cancelled. This is needed because
     * cancellation is asynchronous, and a mouse up/down within the popup can
     * cause the popup to pop right back up
     * again after being cancelled. When the mouse is released, the {@link #rolloverRow}
     * hasn't yet been reset to -1. Only one value is needed because only one
     * popup can be cancelled at a time.
     */
    private long cancellationTime;
    /**
     * Records the row of the popup when it was last cancelled. When asked to
     * pop up on this same row and the popup was recently cancelled, we ignore
     * the current request. This handles the popup-up-after-being-cancelled problem
     * described above.
     */
    private int cancellationRow = -1;
    private static final TransferHandler TRANSFER_HANDLER = new StatusTransferHandler();
    private static final Log LOG = new Log("status-table");

    /**
     * Constructs a status table on the given model.
     * @param extendedModel the {@link StatusTableModel} for the table
     */
    public StatusTable(StatusTableModel extendedModel) {
        super(extendedModel);
        setRowMargin(1);
        initializeRenderers();
        // Rows must be tall enough for both the severity button and one line of message text, and
        // never shorter than the default row height.
        int rowHeight = Math.max(buttonSize.height, messageRenderer.getPreferredSize().height);
        setRowHeight(Math.max(getRowHeight(), rowHeight));
        setShowHorizontalLines(false);
        setShowVerticalLines(false);
        // Expansion tips are turned on only for column 1, the message column, both in the body and
        // in the header.
        new ExpansionTip(this, new int[] { StatusTableModel.MESSAGE_COLUMN });
        setTransferHandler(TRANSFER_HANDLER);
        final JTableHeader header = getTableHeader();
        // disable column reordering and resizing
        header.setReorderingAllowed(false);
        header.setResizingAllowed(false);
        new ExpansionTip(header, new int[] { StatusTableModel.MESSAGE_COLUMN });

    }

    /**
     * Can run before the constructor body, because JTable's constructor calls
     * createDefaultColumnsFromModel; the null check makes the second call do nothing.
     */
    private void initializeRenderers() {
        if (buttonRenderer == null) {
            // The overlay of every severity icon gives the button a size big enough for any
            // severity, so column 0 can have a fixed width.
            final OverlayIcon icon =
                new OverlayIcon(new Icon[] { Severity.ERROR.getIcon(), Severity.WARNING.getIcon(),
                                             Severity.INCOMPLETE.getIcon(), Severity.ADVISORY.getIcon(),
                                             Severity.UNKNOWN.getIcon() });
            buttonRenderer = new ButtonRenderer(icon);
            buttonSize = buttonRenderer.getPreferredSize();
            buttonHeaderRenderer = new ButtonRenderer(icon);
            messageRenderer = new MessageRenderer();
            messageHeaderRenderer = new MessageRenderer();
        }
    }

    /**
     * Convenience method to avoid casting of the model.
     * @return the {@link StatusTableModel}
     */
    public StatusTableModel getStatusModel() {
        return (StatusTableModel)getModel();
    }
    
    @Override
    public void createDefaultColumnsFromModel() {
        initializeRenderers();
        // have to create it here because it's called by JTable's constructor and we must
        // initialize immediately
        final StatusTableModel dm = getStatusModel();
        if (dm != null) {
            // Remove any current columns
            final TableColumnModel cm = getColumnModel();
            while (cm.getColumnCount() > 0) {
                cm.removeColumn(cm.getColumn(0));
            }
            // Create new columns from the data model info
            for (int i = 0; i < dm.getColumnCount(); i++) {
                TableColumn newColumn = new TableColumn(i);
                switch (i) {
                    case StatusTableModel.BUTTON_COLUMN:
                        newColumn.setCellRenderer(buttonRenderer);
                        newColumn.setHeaderRenderer(buttonHeaderRenderer);
                        // Min, preferred and max widths are all the button width, so the icon
                        // column never resizes.
                        int w = buttonSize.width;
                        newColumn.setMinWidth(w);
                        newColumn.setPreferredWidth(w);
                        newColumn.setMaxWidth(w);
                        break;
                    case StatusTableModel.MESSAGE_COLUMN:
                        newColumn.setCellRenderer(messageRenderer);
                        newColumn.setHeaderRenderer(messageHeaderRenderer);
                        break;
                }
                cm.addColumn(newColumn);
            }
        }
    }

    /**
     * @return null, so the table itself shows no tooltips.
     */
    @Override
    public String getToolTipText(MouseEvent event) {
        return null;
    }

    @Override
    public Peek createPeek(int row, int col) {
        URL file = getStatusModel().getFile();
        Issue issue = getStatusModel().getIssueAt(row);
        // The peek shows up to 4 lines; the highlighted line is the offset's line inside that
        // text, capped at 4.
        int peeklines = 4;
        int offset = issue.getOffset();
        Rectangle r = getCellRect(row, col, true);
        Pair<String, Integer> ret = PeekHelper.getPeekTextByOffset(file, offset, peeklines);
        if (ret != null) {
            CodePeek peek =
                PeekHelper.createCodePeek(this, file.getFile(), ret.first, URLFileSystem.getFileName(file), r);

            PeekHelper.addHighlight(peek, (ret.second < peeklines ? ret.second : peeklines), "caret-line-highlight");

            return peek;
        }
        return null;
    }

    /**
     * Custom table cell renderer just to obtain access to the
     * message cell value if the cell value is null (this occurs
     * in the summary row).
     */
    private class MessageRenderer extends BasicTableCellRenderer {
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                        int row, int column) {
            Component comp;
            if (value != null) {
                comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                
            } else {
                // summary message cell
                value = getStatusModel().getSummaryMessage();
                comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                JTableHeader header = table.getTableHeader();
                comp.setForeground(header.getForeground());
                comp.setBackground(header.getBackground());
            }
            return comp;
        }
    }
    
    private class ButtonRenderer extends BasicTableCellRenderer {
        private static final int TW = 2;
        /**
         * A small downward triangle, 4 pixels wide and 2 deep, drawn when the mouse is over a
         * button that has transforms.
         */
        private Polygon triangle = new Polygon(new int[] { 0, TW, TW << 1 }, new int[] { 0, TW, 0 }, 3);
        private boolean rollover;
        private Color rolloverColor;

        public ButtonRenderer(Icon icon) {
            super();
            setIcon(icon);
            setMargin(1);
            rolloverColor = UIManager.getColor("Separator.foreground");
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                        int row, int column) {
            LOG.trace("preparing row {0} renderer, rollover row {1}", row, rolloverRow);
            Component comp;
            if (value != null) {
                // The margin is set for every cell because the issue and summary rows use
                // different left margins on the same renderer.
                setMargin(2, 1, 1, 1);
                Issue issue = (Issue)value;
                Icon icon = issue.getSeverity().getIcon();
                // isSelected is passed as false so the button cell never takes on selection
                // colors.
                comp = super.getTableCellRendererComponent(table, icon, false, hasFocus, row, column);
                rollover = (row == rolloverRow) && issue.hasTransforms();
                if (rollover) {
                    // A look and feel without "Separator.foreground" falls back to the cell's
                    // foreground color.
                    if (rolloverColor == null) {
                        rolloverColor = getForeground();
                    }
                    setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, rolloverColor));
                }
            } else {
                setMargin(2, 2, 1, 1);
                Icon icon = getStatusModel().getSummaryIcon();
                comp = super.getTableCellRendererComponent(table, icon, false, hasFocus, row, column);

                JTableHeader header = table.getTableHeader();
                comp.setForeground(header.getForeground());
                comp.setBackground(header.getBackground());
            }
            return comp;
        }

        @Override
        protected void setValue(Object value) {
            setIcon((Icon)value);
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (rollover) {
                LOG.trace("painting triangle {0}", g);
                // small triangle in the top right corner of the button
                Insets insets = getInsets();
                Insets margin = getMargin();
                // Sets the triangle in from the right edge by the insets, the margin and 4 pixels
                // more, and down from the top by TW.
                int x = getWidth() - insets.right - margin.right - 4 - TW;
                int y = insets.top + margin.top + TW;
                Color color = g.getColor();
                // The translation and color are undone afterward, since the Graphics may be used
                // to paint other cells.
                g.translate(x, y);
                g.setColor(rolloverColor);
                g.fillPolygon(triangle);
                g.drawPolygon(triangle);
                g.translate(-x, -y);
                g.setColor(color);
            }
        }
    }

    /**
     * Overridden to pop up the issue's transforms on a button one press over the
     * icon button, regardless of the platform.
     */
    @Override
    public void processMouseEvent(MouseEvent event) {
        Point p = event.getPoint();
        int id = event.getID();
        if ((id == MouseEvent.MOUSE_PRESSED) && isButton1(event)) {
            LOG.trace("mouse pressed table {0}, showing {1}", p, popupShowing);
            // generally, in button one, we consume the event to keep the selection state
            // the same, but on pressing the IBB, we only consume it if we are showing
            // the popup
            if (popupShowing) {
                hidePopup();
            }
            // Calling mouseMoved first refreshes rolloverRow, so the press uses the button under
            // this point and not a stale one.
            mouseMoved(p);
            if (rolloverRow >= 0) {
                showPopup(rolloverRow, rolloverBounds, event);
                event.consume();
                return;
            }
        } else if ((id == MouseEvent.MOUSE_RELEASED) || ((id == MouseEvent.MOUSE_CLICKED) && isButton1(event))) {
            LOG.trace("mouse released/clicked table {0}", p);
            // if the end of this mouseup/click is over the IBB, then
            // consume the event so we don't toggle the selection
            mouseMoved(p);
            if (rolloverRow >= 0) {
                event.consume();
                return;
            }
        } else if (id == MouseEvent.MOUSE_ENTERED) {
            LOG.trace("mouse entered table {0}", p);
            // Motion events are enabled only while the mouse is inside the table, so rollover
            // tracking costs nothing elsewhere.
            enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
            mouseMoved(p);
        } else if (id == MouseEvent.MOUSE_EXITED) {
            LOG.trace("mouse exited table {0}", p);
            // hide any popup that's showing, unless the mouse went onto it
            if (popupShowing && popup.getMousePosition(true) == null) {
                hidePopup();
            }
            mouseMoved(p);
            disableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
        }
        if (event.isPopupTrigger()) {
            int row = rowAtPoint(event.getPoint());
            // A popup trigger on a row that is not selected selects only that row before the
            // default handling runs.
            if ((row >= 0) && !isRowSelected(row)) {
                setRowSelectionInterval(row, row);
            }
        }
        super.processMouseEvent(event);
    }

    /**
     * Overridden to follow movement over the table.
     */
    @Override
    public void processMouseMotionEvent(MouseEvent event) {
        Point p = event.getPoint();
        LOG.trace("mouse moved table {0}", p);
        if (event.getID() == MouseEvent.MOUSE_MOVED) {
            mouseMoved(p);
        }
        super.processMouseMotionEvent(event);
    }

    /**
     * When the mouse moves within the table, this checks for rollovers over the action
     * (transform) buttons. In particular, if the mouse is currently over a row, that
     * row is a candidate for rollover. After determining that, the mouse position has to be
     * within the small area of the icon button within the first column to count as a rollover,
     * and the icon button under the mouse must be repainted.
     * 
     * <p>Note in mouseExit, the pointer can actually have coordinate -1.
     * @param location the position of the mouse
     */
    public void mouseMoved(Point location) {
        // if showing a popup we don't have to process mouse moves
        if (popupShowing) {
            return;
        }
        // When the point is on a row but outside the button's horizontal range, the row is treated
        // as -1, so only the icon area counts as a rollover.
        Rectangle bounds = new Rectangle();
        int row = rowAtPoint(location);
        if (row >= 0) {
            bounds = getCellRect(row, convertColumnIndexToView(StatusTableModel.BUTTON_COLUMN), false);
            if ((location.x >= bounds.x) && (location.x < (bounds.x + buttonSize.width))) {
                bounds.setBounds(bounds);
            } else {
                row = -1;
            }
        }
        if (row >= 0) {
            LOG.trace("setting rollover row {0}, was {1}", row, rolloverRow);
            // The old button is repainted with rolloverRow already cleared, so its triangle and
            // border are removed before the new one is drawn.
            if (row != rolloverRow) {
                if (rolloverRow >= 0) {
                    rolloverRow = -1;
                    paintImmediately(rolloverBounds);
                }
                rolloverRow = row;
                rolloverBounds = bounds;
                paintImmediately(rolloverBounds);
            }
        } else if (rolloverRow >= 0) {
            LOG.trace("clearing rollover row {0}", rolloverRow);
            rolloverRow = -1;
            paintImmediately(rolloverBounds);
            rolloverBounds = null;
        }
    }

    @Override
    public int rowAtPoint(Point point) {
        // Points above the table, such as y = -1 on exit, mean no row.
        return (point.y >= 0) ? super.rowAtPoint(point) : -1;
    }

    private boolean isButton1(MouseEvent event) {
        return (event.getButton() == MouseEvent.BUTTON1);
    }

    private void showPopup(int row, Rectangle bounds, EventObject event) {
        LOG.trace("popping up at {0}, visible {1}", row, popupShowing);
        Issue issue = getStatusModel().getIssueAt(row);
        if (popup == null) {
            popup = new JPopupMenu();
            // A heavyweight popup, so it can be drawn outside the table's window bounds.
            popup.setLightWeightPopupEnabled(false);
            popup.addPopupMenuListener(this);
        } else {
            long eventTime = ((InputEvent)event).getWhen();
            LOG.trace("popup up, cancellation row {0}, cancellation time {1}, event time {2}", cancellationRow,
                      cancellationTime, eventTime);
            // within 20 ms of a cancellation on the same row, ignore a following button press
            if (event instanceof InputEvent) {
                // The press is dropped when it falls on the row whose popup was cancelled no more
                // than 20 ms earlier.
                if ((cancellationRow == row) && (cancellationTime >= (eventTime - 20))) {
                    LOG.trace("cancelling popup on row {0}", row);
                    hidePopup();
                    return;
                }
            }
            popup.removeAll();
        }
        List<? extends Action> actions = issue.getTransforms();
        // need to check empty because hide/show triggered by isEnabled() just
        // doesn't work
        if (actions.isEmpty()) {
            hidePopup();
            return;
        } else {
            for (Action action : actions) {
                popup.add(action).addActionListener(this);
            }
        }
        // showPopup is called only for the current rollover row, so popupMenuWillBecomeInvisible
        // can later clear the right button.
        assert (row == rolloverRow);
        // Set before show so that mouseMoved ignores motion while the menu is open.
        popupShowing = true;
        popup.show(this, bounds.x, bounds.y + bounds.height);
    }

    /**
     * Hides the popup.
     */
    public void hidePopup() {
        // Hiding triggers popupMenuWillBecomeInvisible, which clears popupShowing and resets the
        // rollover state.
        popup.setVisible(false);
    }

    /**
     * The popup is hidden as soon as one of its actions is performed.
     */
    public void actionPerformed(ActionEvent event) {
        hidePopup();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
        LOG.trace("popup will become visible");
        // clean up any cancellation state
        cancellationTime = 0;
        cancellationRow = -1;
    }

    public void popupMenuCanceled(PopupMenuEvent event) {
        // asynchronous, so just record event/row info
        cancellationTime = System.currentTimeMillis();
        cancellationRow = rolloverRow;
        LOG.trace("popup cancelled, rollover row {0}, time {1}", cancellationRow, cancellationTime);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
        LOG.trace("popup will become invisible, rollover row {0}", rolloverRow);
        popupShowing = false;
        // When the mouse is still over the table, rollover is recomputed from its position; when
        // not, the highlighted button is cleared directly.
        Point p = getMousePosition(true);
        if (p != null) {
            mouseMoved(p);
        } else if (rolloverRow >= 0) {
            rolloverRow = -1;
            paintImmediately(rolloverBounds);
            rolloverBounds = null;
        }
    }

    private static class StatusTransferHandler extends RowTableTransferHandler {

        @Override
        protected Object getRowValue(JTable table, int row) {
            TableModel model = table.getModel();
            // A drag or copy transfers the column 1 value of the row.
            return model.getValueAt(row, StatusTableModel.MESSAGE_COLUMN);
        }
    }

}
