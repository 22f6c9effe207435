// Stand-in for the host's Strings helper: formats a pattern with its arguments.
package oracle.jdevimpl.audit.util;

import java.text.MessageFormat;

public class Strings {
  public static String toString(String pattern, Object[] args) {
    return MessageFormat.format(pattern, args);
  }
}
