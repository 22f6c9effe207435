// Stand-in for the host's ExitCommand: keeps the shutdown hooks and runs them when the IDE exits.
package oracle.ide.cmd;

import java.util.concurrent.CopyOnWriteArrayList;

public class ExitCommand {
  private static final CopyOnWriteArrayList<ShutdownHook> HOOKS =
    new CopyOnWriteArrayList<ShutdownHook>();

  public static void addShutdownHook(ShutdownHook hook) {
    HOOKS.addIfAbsent(hook);
  }

  /** Runs the hooks if all of them agree; false when one refuses. */
  public static boolean exit() {
    for (ShutdownHook hook : HOOKS) {
      if (!hook.canShutdown()) {
        return false;
      }
    }
    for (ShutdownHook hook : HOOKS) {
      hook.shutdown();
    }
    return true;
  }
}
