// Stand-in for the host's PerformanceLogger: times named steps and logs those over a threshold on the "performance" channel.
package oracle.ide.performance;

import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.javatools.util.Log;

public class PerformanceLogger {
  private static final PerformanceLogger LOGGER = new PerformanceLogger();
  private static final Log LOG = new Log("performance");

  private final Map<String, Long> starts = new ConcurrentHashMap<String, Long>();

  public static PerformanceLogger get() {
    return LOGGER;
  }

  public void startTiming(String key) {
    starts.put(key, System.nanoTime());
  }

  public void stopTiming(String key, long thresholdMillis, String format, Object[] args) {
    Long start = starts.remove(key);
    if (start != null) {
      long millis = (System.nanoTime() - start) / 1000000;
      if (millis >= thresholdMillis) {
        LOG.trace("{0}: {1} ms: {2}", key, millis, MessageFormat.format(format, args));
      }
    }
  }
}
