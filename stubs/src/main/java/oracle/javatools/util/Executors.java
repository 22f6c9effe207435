// Stand-in for the host's Executors helper: shuts an executor down now.
package oracle.javatools.util;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class Executors {
  public static List<Runnable> shutdownNow(ExecutorService executor) {
    return executor.shutdownNow();
  }
}
