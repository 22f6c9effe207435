// Stand-in for the host's LineMap: line numbers (0-based) and offsets of a text buffer.
package oracle.javatools.buffer;

public interface LineMap {
  int getLineFromOffset(int offset);

  /** The offset just past the line, its line break included. */
  int getLineEndOffset(int line);
}
