/*
 * Renders a table cell or header as an optional icon plus text, where the text is drawn as plain
 * text or as HTML through the View that BasicHTML stores in a client property. Each call to
 * getTableCellRendererComponent sets the font, colours and border from the table and UIManager
 * "Table" keys, then passes the value through setValue, which subclasses may override to show an
 * icon instead. getPreferredSize and paintComponent both run layout, which rewrites the shared
 * icon and text rectangles and the ascent. Painting therefore depends on the layout call made at
 * its start.
 */
package oracle.ide.status.window;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.View;

/**
 * <p>This class is a version of {@link javax.swing.table.DefaultTableCellRenderer}
 * without dependecies on JTable look and feel UI delegate. It picks up "Table"
 * LAF default color and font properties without changing the LAF of the table
 * control this renderer paints. This renderer is used
 * by both header and table cell renderers.</p>
 *
 * <p>In addition, we add ability to display html as values for this renderer.</p>
 */
public class BasicTableCellRenderer extends JComponent implements SwingConstants, TableCellRenderer {
  private String text;
  private Icon icon;
  private int verticalAlignment = CENTER;
  private int horizontalAlignment = LEADING;
  private int verticalTextPosition = CENTER;
  private int horizontalTextPosition = TRAILING;
  private int iconTextGap = 4;
  private Insets margin = new Insets(1, 1, 1, 1);
  /**
   * The same Dimension object is filled in and returned by every getPreferredSize call.
   */
  private Dimension preferredSize = new Dimension();
  /**
   * Scratch rectangles rewritten by every layout call; paintComponent reads iconBounds and
   * textBounds straight after its own layout.
   */
  private Rectangle bounds = new Rectangle();
  private Rectangle iconBounds = new Rectangle();
  private Rectangle textBounds = new Rectangle();
  protected Border noFocusBorder ;
  /**
   * Font ascent from the latest layout; only the disabled-text painting path uses it.
   */
  private int ascent;
   
  public BasicTableCellRenderer() {
    // Reinstated by getTableCellRendererComponent whenever the cell has no focus.
    noFocusBorder = BorderFactory.createEmptyBorder(1,1,1,1);
    setBorder(noFocusBorder);
  }
  
  protected void setValue(Object value) {
    // A null value renders as an empty cell rather than the word "null".
    setText((value == null) ? "" : String.valueOf(value));
  }
  
  public int getHorizontalAlignment() {
    return horizontalAlignment;
  }
  
  public int getHorizontalTextPosition() {
    return horizontalTextPosition;
  }
  
  public Icon getIcon() {
    return icon;
  }
  
  public int getIconTextGap() {
    return iconTextGap;
  }
  
  public Insets getMargin() {
    return margin;
  }
  
  public String getText() {
    return text;
  }
  
  public int getVerticalAlignment() {
    return verticalAlignment;
  }

  public int getVerticalTextPosition() {
    return verticalTextPosition;
  }
  
  public void setHorizontalAlignment(int horizontalAlignment) {
    this.horizontalAlignment = horizontalAlignment;
  }
  
  public void setHorizontalTextPosition(int horizontalTextPosition) {
    this.horizontalTextPosition = horizontalTextPosition;
  }
  
  public void setIconTextGap(int iconTextGap) {
    this.iconTextGap = iconTextGap;
  }
  
  public void setMargin(Insets margin) {
    this.margin = margin;
  }
  
  public void setMargin(int top, int left, int bottom, int right) {
    this.margin = new Insets(top, left, bottom, right);
  }
  
  /**
   * One value for all four sides, e.g. setMargin(1) gives Insets(1, 1, 1, 1).
   */
  public void setMargin(int toplbr) {
    this.margin = new Insets(toplbr, toplbr, toplbr, toplbr);
  }
  
  public void setVerticalAlignment(int verticalAlignment) {
    this.verticalAlignment = verticalAlignment;
  }
  
  public void setVerticalTextPosition(int verticalTextPosition) {
    this.verticalTextPosition = verticalTextPosition;
  }
  
  protected void setText(String text) {
    this.text = text;
    // BasicHTML attaches a View under its property key for HTML text and clears it otherwise;
    // paintComponent picks the painting path from that property.
    BasicHTML.updateRenderer(this, text);
  }
    
  protected void setIcon(Icon icon) {
    this.icon = icon;
  }
  
  @Override
  public Font getFont() {
    Font f = super.getFont();
    if ( f == null ) {
      // Used only when neither this component nor a parent supplies a font.
      f = UIManager.getFont("Table.font");
    }
    return f;
  }
  
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    Color fg;
    Color bg;
    
    // The table color defaults to component default colors, explicitly pick
    // table colors instead.
    if (isSelected) {
        fg = table.getSelectionForeground();
        bg = table.getSelectionBackground();
    } else {
        fg = table.getForeground();
        bg = table.getBackground();
    }
    setFont(table.getFont());
    
    Border border = null;
    // Focused and selected cells try the selected-focus border first and fall back to the plain
    // focus border when the look and feel lacks it.
    if (hasFocus) {
      if (isSelected) {
        border = UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
      }
      if (border == null) {
        border = UIManager.getBorder("Table.focusCellHighlightBorder");
      }
      // Focus colours replace the table colours only for unselected editable cells, and only for
      // keys the look and feel defines.
      if (!isSelected && table.isCellEditable(row, column)) {
           Color col;
           col = UIManager.getColor("Table.focusCellForeground");
           if (col != null) {
                fg = col;
            }
           col = UIManager.getColor("Table.focusCellBackground");
           if (col != null) {
                bg = col;
            }
      }
    } else {
      border = noFocusBorder;
    }
    // Can be null when neither focus key is defined; getInsets then yields no border insets.
    setBorder(border);         

    setForeground(fg);
    setBackground(bg);
    
    setValue(value);

    return this;
  }
  
  @Override
  public Dimension getPreferredSize() {
    // Short.MAX_VALUE acts as an unbounded area so layoutCompoundLabel does not clip the text when
    // measuring.
    layout(Short.MAX_VALUE, Short.MAX_VALUE, preferredSize);
    return preferredSize;
  }

  @Override
  public void paintComponent(final Graphics g) {
    // The rectangles may still hold the preferred-size layout, so layout is recomputed for the
    // real size.
    layout(getWidth(), getHeight(), null);
    if (isOpaque()) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    if (icon != null) {
      icon.paintIcon(this, g, iconBounds.x, iconBounds.y);
    }
    if (text != null) {
      View v = (View)getClientProperty(BasicHTML.propertyKey);
      if (v != null) {
        v.paint(g, textBounds);
      } else {
        if (isEnabled()) {
          g.setColor(getForeground());
          drawString(g, text, textBounds.x, textBounds.y, textBounds.width, textBounds.height);
        } else {
          Color col = getBackground();
          g.setColor(col.brighter());
          // Disabled text is embossed: a lighter copy one pixel right and down, then the darker
          // copy over it.
          drawString(g, text, textBounds.x + 1, textBounds.y + ascent + 1, textBounds.width, textBounds.height);
          g.setColor(col.darker());
          drawString(g, text, textBounds.x, textBounds.y + ascent, textBounds.width, textBounds.height);
        }
      }
    }
  }
  
  private void drawString(final Graphics g, final String text, final int x, final int y, final int width, final int height) {
    // Left-justified in the rectangle, the line centred in its height and clipped to it.
    FontMetrics fm = g.getFontMetrics();
    Graphics clip = g.create(x, y, width, height);
    // Baseline example: height 20, font height 16 and ascent 12 give a baseline of (20 - 16) / 2 +
    // 12 = 14.
    clip.drawString(text, 0, (height - fm.getHeight()) / 2 + fm.getAscent());
    clip.dispose();
  }
  
  private void layout(final int maxWidth, final int maxHeight, final Dimension size) {
    Font f = getFont();
    FontMetrics fm = getFontMetrics(f);
    ascent = fm.getAscent();
    Insets insets = getInsets();
    int left = insets.left + margin.left;
    int right = margin.right + insets.right;
    int top = insets.top + margin.top;
    int bottom = margin.bottom + insets.bottom;
    bounds.x = left;
    bounds.y = top;
    // E.g. a width of 100 with border insets and margin of 1 on each side leaves 100 - 2 - 2 = 96.
    bounds.width = maxWidth - left - right;
    bounds.height = maxHeight - top - bottom;
    // Each layout starts from empty rectangles so values from an earlier layout cannot leak in.
    iconBounds.width = iconBounds.height = iconBounds.x = iconBounds.y = 0;
    textBounds.width = textBounds.height = textBounds.x = textBounds.y = 0;
    SwingUtilities.layoutCompoundLabel(this, 
                                       fm, 
                                       text, 
                                       icon,
                                       verticalAlignment,
                                       horizontalAlignment,
                                       verticalTextPosition,
                                       horizontalTextPosition,
                                       bounds,
                                       iconBounds,
                                       textBounds,
                                       iconTextGap);   
    if (size != null) {
      // The size is the union of icon and text plus padding; e.g. an icon at x=2 with width 16 and
      // text at x=22 with width 50 give x1=2 and x2=72, so width = left + 70 + right.
      int x1 = Math.min(iconBounds.x, textBounds.x);
      int x2 = Math.max(iconBounds.x + iconBounds.width, textBounds.x + textBounds.width);
      int y1 = Math.min(iconBounds.y, textBounds.y);
      int y2 = Math.max(iconBounds.y + iconBounds.height, textBounds.y + textBounds.height);
      size.width = left + x2 - x1 + right;
      size.height = top + y2 - y1 + bottom;
    }
  }
  
  @Override
  public boolean isOpaque() {
    // Always opaque, so paintComponent fills the whole cell with the chosen background.
    return true;
  }
  
}
