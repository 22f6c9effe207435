// Stand-in for the host's Log: named trace channels, printed when a channel is listed in the system property "oracle.ide.log".
package oracle.javatools.util;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Log {
  /** Origin of the translated times printed by the logs. */
  public static final long TIME_ZERO_NANO = System.nanoTime();

  private static final Set<String> ENABLED =
    new HashSet<String>(Arrays.asList(System.getProperty("oracle.ide.log", "").split(",")));

  private final String[] names;

  public Log(String... names) {
    this.names = names;
  }

  public boolean isEnabled() {
    for (String name : names) {
      if (ENABLED.contains(name)) {
        return true;
      }
    }
    return false;
  }

  /** Prints the message when a channel is enabled; always true, so that it can sit in an assert. */
  public boolean trace(String format, Object... args) {
    if (isEnabled()) {
      System.err.println(names[0] + ": " + format(format, args));
    }
    return true;
  }

  public static void error(String format, Object... args) {
    System.err.println("ERROR: " + format(format, args));
  }

  public static String formatTranslatedTime(long nanos) {
    return String.format("%.3fs", nanos / 1e9);
  }

  static String format(String format, Object... args) {
    try {
      return MessageFormat.format(format, args);
    } catch (IllegalArgumentException e) {
      return format + " " + Arrays.toString(args);
    }
  }
}
