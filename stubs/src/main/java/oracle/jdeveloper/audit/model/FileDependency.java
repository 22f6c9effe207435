// Stand-in for the host's FileDependency: a dependency on a file's text, changed whenever its buffer is edited or its node closes.
package oracle.jdeveloper.audit.model;

import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;

public class FileDependency implements Dependency, DocumentListener {
  private final URL file;
  private final CopyOnWriteArrayList<DependencyListener> listeners =
    new CopyOnWriteArrayList<DependencyListener>();
  private final NodeListener closeListener = new NodeListener() {
    @Override
    public void nodeWillClose(NodeEvent event) {
      changed();
    }
  };
  // what the first listener attached to, detached from when the last one goes
  private TextBuffer buffer;
  private Node node;

  public FileDependency(URL file, Project project, Workspace workspace) {
    this.file = file;
  }

  public synchronized void addChangeListener(DependencyListener listener) {
    if (listeners.addIfAbsent(listener) && listeners.size() == 1) {
      buffer = TextBuffer.getTextBuffer(file);
      if (buffer != null) {
        buffer.getDocument().addDocumentListener(this);
      }
      node = NodeFactory.find(file);
      if (node != null) {
        node.addNodeListener(closeListener);
      }
    }
  }

  public synchronized void removeChangeListener(DependencyListener listener) {
    if (listeners.remove(listener) && listeners.isEmpty()) {
      if (buffer != null) {
        buffer.getDocument().removeDocumentListener(this);
        buffer = null;
      }
      if (node != null) {
        node.removeNodeListener(closeListener);
        node = null;
      }
    }
  }

  public String dependencyDescription() {
    return URLFileSystem.getFileName(file);
  }

  public void insertUpdate(DocumentEvent event) {
    changed();
  }

  public void removeUpdate(DocumentEvent event) {
    changed();
  }

  public void changedUpdate(DocumentEvent event) {
  }

  private void changed() {
    for (DependencyListener listener : listeners) {
      listener.dependencyChanged(this, true);
    }
  }
}
