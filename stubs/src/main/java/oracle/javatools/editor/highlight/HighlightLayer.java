// Stand-in for the host's HighlightLayer: a pane's set of highlights, painted with their styles.
package oracle.javatools.editor.highlight;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

public class HighlightLayer {
  private final JTextComponent pane;
  private final List<Object> tags = new ArrayList<Object>();
  private final List<int[]> ranges = new ArrayList<int[]>();

  public HighlightLayer(JTextComponent pane) {
    this.pane = pane;
  }

  public void beginBlockUpdate() {
  }

  /** Also right after no begin. */
  public void endBlockUpdate() {
    pane.repaint();
  }

  public void removeAllHighlights() {
    for (Object tag : tags) {
      pane.getHighlighter().removeHighlight(tag);
    }
    tags.clear();
    ranges.clear();
  }

  public Object addHighlight(HighlightStyle style, int startOffset, int endOffset) {
    try {
      Object tag = pane.getHighlighter().addHighlight(startOffset, endOffset, new Painter(style));
      tags.add(tag);
      ranges.add(new int[] { startOffset, endOffset });
      return tag;
    } catch (BadLocationException e) {
      throw new IllegalArgumentException("bad highlight " + startOffset + "-" + endOffset, e);
    }
  }

  /** The highlighted ranges, as start and end offsets. */
  public List<int[]> getRanges() {
    return ranges;
  }

  private static class Painter extends LayeredHighlighter.LayerPainter {
    private final HighlightStyle style;

    Painter(HighlightStyle style) {
      this.style = style;
    }

    public void paint(Graphics g, int start, int end, Shape bounds, JTextComponent component) {
    }

    public Shape paintLayer(Graphics g, int start, int end, Shape bounds,
                            JTextComponent component, View view) {
      try {
        Shape shape = view.modelToView(start, Position.Bias.Forward, end, Position.Bias.Backward,
                                       bounds);
        Rectangle r = shape.getBounds();
        if (style.getUseBackgroundColor()) {
          g.setColor(style.getBackgroundColor());
          g.fillRect(r.x, r.y, r.width, r.height);
        }
        if (style.getUseUnderline()) {
          g.setColor(style.getUnderlineColor());
          int y = r.y + r.height - 2;
          for (int x = r.x; x < r.x + r.width; x += 4) {
            ((Graphics2D) g).drawLine(x, y, x + 2, y + 2);
            ((Graphics2D) g).drawLine(x + 2, y + 2, x + 4, y);
          }
        }
        if (style.getUseForegroundColor()) {
          g.setColor(style.getForegroundColor());
          g.drawLine(r.x, r.y + r.height - 1, r.x + r.width, r.y + r.height - 1);
        }
        return r;
      } catch (BadLocationException e) {
        return null;
      }
    }
  }
}
