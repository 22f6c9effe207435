// Stand-in for the host's WriteLockRequestListener: told when a writer waits for a lock that readers hold.
package oracle.javatools.buffer;

public interface WriteLockRequestListener {
  void writeRequested(ReadWriteLock lock);
}
