// Stand-in for the host's Auditor: reads each added file under its buffer's read lock and reports the enabled rules' violations to its listeners.
package oracle.jdeveloper.audit.service;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.buffer.ReadWriteLock;
import oracle.javatools.buffer.WriteLockRequestListener;
import oracle.javatools.status.Issue;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.analyzer.Severity;
import oracle.jdeveloper.audit.model.CompositeDependency;
import oracle.jdeveloper.audit.model.FileDependency;
import oracle.jdeveloper.audit.model.ModelAdapter;
import oracle.jdeveloper.audit.model.ModelFactory;
import oracle.jdeveloper.audit.model.TextFileModelAdapter;
import oracle.jdevimpl.audit.core.TextRules;

public class Auditor {
  private final ModelFactory factory = new ModelFactory();
  private final CopyOnWriteArrayList<AuditListener> listeners =
    new CopyOnWriteArrayList<AuditListener>();
  private final List<Object[]> files = new ArrayList<Object[]>();
  private final Map<Class<?>, Object> attributes = new HashMap<Class<?>, Object>();
  private final List<Issue> optionalAnalyses = new ArrayList<Issue>();
  private Profile profile;
  private volatile WriteLockRequestListener writeLockRequestListener;
  private boolean ignoreAssists;
  private CompositeDependency dependencyCollector;
  private volatile boolean cancelled;

  public Profile getProfile() {
    return profile;
  }

  public void setProfile(Profile profile) {
    this.profile = profile;
  }

  public ModelFactory getFactory() {
    return factory;
  }

  public boolean isAuditableType(URL file) {
    String path = file.getPath();
    return path.endsWith(".java") || path.endsWith(".txt");
  }

  /**
   * Adds an auditable file of the project (or of the workspace when the project is null); false
   * when it is not one. Throws IllegalStateException when its text cannot be read.
   */
  public boolean addUrl(URL file, Project project, Workspace workspace) {
    boolean inside = project != null ? project.contains(file)
                                     : workspace != null && workspace.contains(file);
    if (!inside || !isAuditableType(file)) {
      return false;
    }
    Collection<ModelAdapter> models = factory.getModelAdapters(null, file, project, workspace);
    if (models.isEmpty()) {
      throw new IllegalStateException("cannot read " + file);
    }
    files.add(new Object[] { models.iterator().next(), project, workspace });
    return true;
  }

  public void addAuditListener(AuditListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeAuditListener(AuditListener listener) {
    listeners.remove(listener);
  }

  public void setWriteLockRequestListener(WriteLockRequestListener listener) {
    writeLockRequestListener = listener;
  }

  public void setIgnoreAssists(boolean ignoreAssists) {
    this.ignoreAssists = ignoreAssists;
  }

  public void setDependencyCollector(CompositeDependency collector) {
    this.dependencyCollector = collector;
  }

  public <T> void setAttribute(Class<T> key, T value) {
    attributes.put(key, value);
  }

  /** Audits every added file; throws CancellationException once cancel is called. */
  public void audit() {
    optionalAnalyses.clear();
    for (Object[] file : files) {
      TextFileModelAdapter model = (TextFileModelAdapter) file[0];
      if (dependencyCollector != null) {
        dependencyCollector.addDependency(
          new FileDependency(model.getUrl(), (Project) file[1], (Workspace) file[2]));
      }
      ReadWriteLock lock = model.getTextBuffer().getReadWriteLock();
      WriteLockRequestListener listener = writeLockRequestListener;
      if (listener != null) {
        lock.addWriteLockRequestListener(listener);
      }
      lock.readLock();
      try {
        String text = model.getTextBuffer().getText();
        for (Rule rule : TextRules.rules()) {
          if (!profile.isEnabled(rule)) {
            if (TextRules.isOptional(rule)) {
              optionalAnalyses.add(TextRules.optionalAnalysis(rule, profile));
            }
            continue;
          }
          if (ignoreAssists && rule.getSeverity() == Severity.ASSIST) {
            continue;
          }
          List<Violation> violations = new ArrayList<Violation>();
          checkCancelled();
          rule.check(model, text, violations);
          for (Violation violation : violations) {
            checkCancelled();
            for (AuditListener auditListener : listeners) {
              auditListener.issueReported(this, violation, -1);
            }
          }
        }
      } finally {
        lock.readUnlock();
        if (listener != null) {
          lock.removeWriteLockRequestListener(listener);
        }
      }
    }
    checkCancelled();
  }

  /** The optional analyses the last audit did not run, as issues whose action enables them. */
  public Collection<Issue> getOptionalAnalyses() {
    return new ArrayList<Issue>(optionalAnalyses);
  }

  /** Forgets the added files and any cancellation, ready for the next run. */
  public void clear() {
    files.clear();
    cancelled = false;
  }

  public void cancel() {
    cancelled = true;
  }

  private void checkCancelled() {
    if (cancelled) {
      throw new CancellationException("audit cancelled");
    }
  }
}
