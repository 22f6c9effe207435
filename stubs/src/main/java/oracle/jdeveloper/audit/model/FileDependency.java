// Stand-in for the host's FileDependency: a dependency on a file's text, changed whenever its buffer is edited.
package oracle.jdeveloper.audit.model;

import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;

public class FileDependency implements Dependency, DocumentListener {
  private final URL file;
  private final CopyOnWriteArrayList<DependencyListener> listeners =
    new CopyOnWriteArrayList<DependencyListener>();

  public FileDependency(URL file, Project project, Workspace workspace) {
    this.file = file;
  }

  public synchronized void addChangeListener(DependencyListener listener) {
    TextBuffer buffer = TextBuffer.getTextBuffer(file);
    if (listeners.addIfAbsent(listener) && listeners.size() == 1 && buffer != null) {
      buffer.getDocument().addDocumentListener(this);
    }
  }

  public synchronized void removeChangeListener(DependencyListener listener) {
    TextBuffer buffer = TextBuffer.getTextBuffer(file);
    if (listeners.remove(listener) && listeners.isEmpty() && buffer != null) {
      buffer.getDocument().removeDocumentListener(this);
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
