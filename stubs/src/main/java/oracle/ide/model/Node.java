// Stand-in for the host's Node: an IDE object with a URL (a file, a project, a workspace), its listeners and observers.
package oracle.ide.model;

import java.net.URL;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.util.Log;

public class Node implements Element {
  private final URL url;
  private final CopyOnWriteArrayList<NodeListener> listeners =
    new CopyOnWriteArrayList<NodeListener>();
  private final CopyOnWriteArrayList<Observer> observers =
    new CopyOnWriteArrayList<Observer>();
  private volatile Log eventLog;

  /** A node with a URL is registered with the NodeFactory. */
  public Node(URL url) {
    this.url = url;
    if (url != null) {
      NodeFactory.register(this);
    }
  }

  public URL getURL() {
    return url;
  }

  public String getShortLabel() {
    return url != null ? URLFileSystem.getFileName(url) : "";
  }

  public void addNodeListener(NodeListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeNodeListener(NodeListener listener) {
    listeners.remove(listener);
  }

  /** Tells the node listeners that the node is about to close, then releases its text buffer. */
  public void close() {
    if (eventLog != null) {
      eventLog.trace("closing {0}", this);
    }
    for (NodeListener listener : listeners) {
      listener.nodeWillClose(new NodeEvent(this));
    }
    if (url != null) {
      TextBuffer.release(url);
    }
  }

  public void setEventLog(Log log) {
    eventLog = log;
  }

  public void attach(Observer observer) {
    observers.addIfAbsent(observer);
  }

  public void detach(Observer observer) {
    observers.remove(observer);
  }

  /** Tells the observers that the child was removed from this node. */
  protected void childRemoved(Object child) {
    UpdateMessage message =
      new UpdateMessage(UpdateMessage.CHILD_REMOVED, Collections.singletonList(child));
    for (Observer observer : observers) {
      observer.update(this, message);
    }
  }

  @Override
  public String toString() {
    return getShortLabel();
  }
}
