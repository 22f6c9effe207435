// Stand-in for the host's ReadWriteLock: many readers or one writer; a writer kept waiting by other threads' reads tells the request listeners first.
package oracle.javatools.buffer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReadWriteLock {
  private final Map<Thread, Integer> readers = new HashMap<Thread, Integer>();
  private Thread writer;
  private int writes;
  private final CopyOnWriteArrayList<WriteLockRequestListener> requestListeners =
    new CopyOnWriteArrayList<WriteLockRequestListener>();

  public synchronized void readLock() {
    Thread thread = Thread.currentThread();
    while (writer != null && writer != thread) {
      await();
    }
    readers.merge(thread, 1, Integer::sum);
  }

  public synchronized void readUnlock() {
    Thread thread = Thread.currentThread();
    Integer count = readers.get(thread);
    if (count == null) {
      throw new IllegalStateException("read lock not held");
    }
    if (count == 1) {
      readers.remove(thread);
    } else {
      readers.put(thread, count - 1);
    }
    notifyAll();
  }

  public void writeLock() {
    Thread thread = Thread.currentThread();
    synchronized (this) {
      if (writer == thread) {
        ++writes;
        return;
      }
    }
    if (hasOtherReaders(thread)) {
      for (WriteLockRequestListener listener : requestListeners) {
        listener.writeRequested(this);
      }
    }
    synchronized (this) {
      while ((writer != null && writer != thread) || hasOtherReaders(thread)) {
        await();
      }
      writer = thread;
      writes = 1;
    }
  }

  public synchronized void writeUnlock() {
    if (writer != Thread.currentThread()) {
      throw new IllegalStateException("write lock not held");
    }
    if (--writes == 0) {
      writer = null;
      notifyAll();
    }
  }

  /** How many threads hold the read lock now. */
  public synchronized int getReaderCount() {
    return readers.size();
  }

  public void addWriteLockRequestListener(WriteLockRequestListener listener) {
    requestListeners.add(listener);
  }

  public void removeWriteLockRequestListener(WriteLockRequestListener listener) {
    requestListeners.remove(listener);
  }

  private synchronized boolean hasOtherReaders(Thread thread) {
    return readers.size() > (readers.containsKey(thread) ? 1 : 0);
  }

  private void await() {
    try {
      wait();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new IllegalStateException("interrupted while waiting for a lock", e);
    }
  }
}
