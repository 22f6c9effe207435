// Stand-in for the host's ExpiredTextBufferException: a text buffer was used after it went away.
package oracle.javatools.buffer;

public class ExpiredTextBufferException extends RuntimeException {
  public ExpiredTextBufferException(String message) {
    super(message);
  }
}
