// Stand-in for the host's TextBuffer: the one shared text of a file (read from disk on first use), a Swing document guarded by a ReadWriteLock; it expires when its file's node closes.
package oracle.javatools.buffer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

public class TextBuffer {
  private static final Map<String, TextBuffer> BUFFERS = new HashMap<String, TextBuffer>();

  private final URL url;
  private final ReadWriteLock lock = new ReadWriteLock();
  private final BufferDocument document = new BufferDocument();
  private volatile boolean expired;

  private TextBuffer(URL url, String text) {
    this.url = url;
    try {
      document.insertString(0, text, null);
    } catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The buffer of the file, loaded on first use; null when the file cannot be read. */
  public static synchronized TextBuffer getTextBuffer(URL url) {
    String key = url.toExternalForm();
    TextBuffer buffer = BUFFERS.get(key);
    if (buffer == null) {
      try (InputStream in = url.openStream()) {
        buffer = new TextBuffer(url, new String(in.readAllBytes(), StandardCharsets.UTF_8));
      } catch (IOException e) {
        return null;
      }
      BUFFERS.put(key, buffer);
    }
    return buffer;
  }

  /**
   * The file's node closed: its buffer, if loaded, expires and is forgotten, so the next
   * getTextBuffer loads the file anew. Whoever still holds the expired buffer (a model made over
   * it, for one) gets ExpiredTextBufferException when reading it.
   */
  public static synchronized void release(URL url) {
    TextBuffer buffer = BUFFERS.remove(url.toExternalForm());
    if (buffer != null) {
      buffer.expired = true;
    }
  }

  public URL getURL() {
    return url;
  }

  public Document getDocument() {
    return document;
  }

  public ReadWriteLock getReadWriteLock() {
    return lock;
  }

  public int getLength() {
    if (expired) {
      throw new ExpiredTextBufferException("text buffer of " + url + " expired");
    }
    return document.getLength();
  }

  /** The whole text; the caller holds the read lock. */
  public String getText() {
    if (expired) {
      throw new ExpiredTextBufferException("text buffer of " + url + " expired");
    }
    try {
      return document.getText(0, document.getLength());
    } catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Replaces a range of the text under the write lock. */
  public void replace(int offset, int length, String text) {
    try {
      document.replace(offset, length, text, null);
    } catch (BadLocationException e) {
      throw new IllegalArgumentException("bad range " + offset + "+" + length, e);
    }
  }

  public LineMap getLineMap() {
    if (expired) {
      throw new ExpiredTextBufferException("text buffer of " + url + " expired");
    }
    return new LineMap() {
      public int getLineFromOffset(int offset) {
        return document.getDefaultRootElement().getElementIndex(offset);
      }

      public int getLineEndOffset(int line) {
        Element element = document.getDefaultRootElement().getElement(line);
        return Math.min(element.getEndOffset(), document.getLength());
      }
    };
  }

  /** Every change of the text takes the buffer's write lock. */
  private class BufferDocument extends PlainDocument {
    @Override
    public void insertString(int offset, String text, AttributeSet attributes)
      throws BadLocationException {
      lock.writeLock();
      try {
        super.insertString(offset, text, attributes);
      } finally {
        lock.writeUnlock();
      }
    }

    @Override
    public void remove(int offset, int length) throws BadLocationException {
      lock.writeLock();
      try {
        super.remove(offset, length);
      } finally {
        lock.writeUnlock();
      }
    }

    @Override
    public void replace(int offset, int length, String text, AttributeSet attributes)
      throws BadLocationException {
      lock.writeLock();
      try {
        super.replace(offset, length, text, attributes);
      } finally {
        lock.writeUnlock();
      }
    }
  }
}
