// Stand-in for the host's PeekHelper: the lines of a file around an offset, and code peeks over them.
package oracle.ide.peek;

import java.awt.Rectangle;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.JTextComponent;

import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.EditorProperties;
import oracle.javatools.editor.highlight.HighlightStyle;
import oracle.javatools.util.Pair;

public class PeekHelper {
  /**
   * Up to maxLines lines before and after the offset's line, and the index of that line in the
   * text; null when the file cannot be read.
   */
  public static Pair<String, Integer> getPeekTextByOffset(URL file, int offset, int maxLines) {
    TextBuffer buffer = TextBuffer.getTextBuffer(file);
    if (buffer == null) {
      return null;
    }
    buffer.getReadWriteLock().readLock();
    try {
      LineMap lines = buffer.getLineMap();
      int line = lines.getLineFromOffset(Math.min(offset, buffer.getLength()));
      int first = Math.max(0, line - maxLines);
      int last = Math.min(lines.getLineFromOffset(buffer.getLength()), line + maxLines);
      int start = first == 0 ? 0 : lines.getLineEndOffset(first - 1);
      String text = buffer.getText().substring(start, lines.getLineEndOffset(last));
      return new Pair<String, Integer>(text, line - first);
    } finally {
      buffer.getReadWriteLock().readUnlock();
    }
  }

  public static CodePeek createCodePeek(JComponent owner, String path, String text, String title,
                                        Rectangle cellBounds) {
    return new CodePeek(path, text, title, cellBounds);
  }

  /** Highlights the line (0-based) of the peek in the colour of the named style. */
  public static void addHighlight(CodePeek peek, int line, String styleName) {
    JTextComponent text = peek.getTextArea();
    HighlightStyle style =
      EditorProperties.getProperties().getHighlightRegistry().lookupStyle(styleName);
    try {
      int start = text.getDocument().getDefaultRootElement().getElement(line).getStartOffset();
      int end = text.getDocument().getDefaultRootElement().getElement(line).getEndOffset();
      text.getHighlighter().addHighlight(start, end - 1,
        new DefaultHighlighter.DefaultHighlightPainter(
          style != null && style.getBackgroundColor() != null ? style.getBackgroundColor()
                                                              : java.awt.Color.yellow));
    } catch (BadLocationException | NullPointerException e) {
      throw new IllegalArgumentException("no line " + line + " in the peek", e);
    }
  }
}
