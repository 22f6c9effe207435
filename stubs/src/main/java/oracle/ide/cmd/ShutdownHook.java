// Stand-in for the host's ShutdownHook: asked before, and run at, IDE exit.
package oracle.ide.cmd;

public interface ShutdownHook {
  boolean canShutdown();

  void shutdown();
}
