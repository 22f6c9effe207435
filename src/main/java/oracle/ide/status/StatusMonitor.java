/*
 * Keeps the audit status of one file up to date and delivers it to four kinds of listener: status,
 * issue, assist and staleness. Adding or removing listeners and dependency changes call submit,
 * which counts a pending task and queues a StatusTask on the context's executor. Under the monitor
 * lock, the task decides whether to mark results stale, suspend, skip, defer or audit. It then
 * audits outside the lock, stores the new results and dependencies under the lock, and fires the
 * listeners it captured earlier. A write-lock request or cancel() aborts the running audit, and a
 * delayed retry follows.
 */
package oracle.ide.status;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.view.View;
import oracle.javatools.buffer.ReadWriteLock;
import oracle.javatools.buffer.WriteLockRequestListener;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;
import oracle.javatools.status.Status;
import oracle.javatools.util.Log;
import oracle.jdeveloper.audit.analyzer.Metric;
import oracle.jdeveloper.audit.model.CompositeDependency;
import oracle.jdeveloper.audit.model.Dependency;
import oracle.jdeveloper.audit.model.DependencyListener;
import oracle.jdeveloper.audit.model.FileDependency;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.ModelAdapter;
import oracle.jdeveloper.audit.model.ModelFactory;
import oracle.jdeveloper.audit.service.AuditListener;
import oracle.jdeveloper.audit.service.AuditLogger;
import oracle.jdeveloper.audit.service.Auditor;
import oracle.jdeveloper.audit.service.Violation;

// applied as a {@link DependencyListener} to {@link
// CompositeDependency}s, by submitting new tasks to supply status to
// registered {@link StatusListener}s
class StatusMonitor implements DependencyListener {
  // wait after the last dependency changed event until processing the
  // event, in case of rapid sequences of dependencies being changed
  private static final long POSSIBLE_SEQUENCE_DELAY =
    TimeUnit.NANOSECONDS.convert(800, TimeUnit.MILLISECONDS);

  private final URL file;        // file to audit
  private final Project project; // project of the file
  private final Workspace workspace; // workspace of the file
  /**
   * Supplies the executor, the task sequence numbers, the shared auditor, and whether the auditor
   * has changed since a given time.
   */
  private final MonitorContext context;

  /**
   * Never null. The constructor and every completed audit assign it, and new status listeners
   * receive it, possibly stale, until the next audit fires.
   */
  private DefaultStatus lastStatus; // status of the last audit, held strongly
  /**
   * Held softly so memory pressure can drop the lists. When that happens, addIssueListener and
   * addAssistListener build a fresh stale list instead.
   */
  private SoftReference<DefaultIssueList> lastIssues;   // issues of the last audit, or null
  private SoftReference<DefaultIssueList> lastAssists;  // assists of the last audit, or null
  /**
   * Compared against lastChangedTime to decide staleness. Both start at zero, so the first task
   * sees lastChangedTime >= lastTime and audits.
   */
  private long lastTime; // time of the last audit results, or zero
  private CompositeDependency dependencies; // dependencies of last audit results
  private long lastChangedTime; // when the last dependency change went into effect
  /**
   * Any stale task scheduled earlier than this skips its run. For example, a sequenced change at t
   * schedules t+800ms, and a second one 300ms later moves this to t+1100ms, so the task queued for
   * t+800ms bails out.
   */
  private long lastScheduledTime; // the latest time an update was scheduled for
  /**
   * Incremented by submit and decremented at the start of StatusTask.run. Callers check it for
   * zero to avoid queuing redundant tasks, since any queued task will see the latest change time.
   */
  private int pendingTasks; // number of pending tasks
  /**
   * Set by the running task so that cancel() can reach it. Queued tasks that have not started are
   * not reachable through it.
   */
  private volatile StatusTask taskToCancel; // if we want cancellation
  private volatile boolean shuttingDown; // if shutting down

  /**
   * Copy-on-write lists let a task capture iterators under the lock and walk them later without
   * the lock, unaffected by listeners added or removed meanwhile.
   */
  private CopyOnWriteArrayList<StatusListener> statusListeners =
    new CopyOnWriteArrayList<StatusListener>();
  private CopyOnWriteArrayList<IssueListener> issueListeners =
    new CopyOnWriteArrayList<IssueListener>();
  private CopyOnWriteArrayList<AssistListener> assistListeners =
    new CopyOnWriteArrayList<AssistListener>();
  private CopyOnWriteArrayList<StalenessListener> stalenessListeners =
    new CopyOnWriteArrayList<StalenessListener>();

  // usually the view that added the listener
  private Map<EventListener, View> views;
  // just the new listeners, if the other listeners are up-to-date
  private CopyOnWriteArrayList<IssueListener> newIssueListeners;
  /**
   * Null when there are none. A non-null list means a task is expected to deliver current results
   * to these listeners even if the results are otherwise up to date. The running task nulls both
   * lists when it captures them.
   */
  private CopyOnWriteArrayList<AssistListener> newAssistListeners;

  private static final Log LOG = new Log("status");
  private static final Log LOGISSUES = new Log("status-issues");
  private static final Log LOGLOCK = new Log("status-lock");
  private static final Log LOGRUN = new Log("status", "status-run", "status-run-cause");
  private static final Log LOGRUNCAUSE = new Log("status-run-cause");
  private static final Logger LOGGER =
    Logger.getLogger("status");

  /**
   * Starts with an empty status and queues nothing. The first real listener triggers the first
   * audit.
   */
  public StatusMonitor(URL file, Project project, Workspace workspace,
                       MonitorContext context) {
    this.file = file;
    this.project = project;
    this.workspace = workspace;
    this.context = context;
    lastStatus = new DefaultStatus();
  }

  public URL getFile() {
    return file;
  }

  public Project getProject() {
    return project;
  }

  public Workspace getWorkspace() {
    return workspace;
  }

  /**
   * Returns the map's live values view under the lock, or null if no listener was ever added with
   * a view.
   */
  public synchronized Collection<View> getViews() {
    return views != null ? views.values() : null;
  }

  /**
   * The listener count is taken before adding. So the first real listener always queues an audit,
   * and a later one queues one only when the status is stale and no task is pending. The returned
   * status may be stale; the listener hears statusChanged when an audit completes.
   */
  public synchronized Status addStatusListener(StatusListener listener) {
    assert LOG.trace("adding status listener to {0}", this);
    final int count =
      statusListeners.size() + issueListeners.size() + assistListeners.size();
    statusListeners.addIfAbsent(listener);
    if (count == 0 || (lastStatus.isStale() && pendingTasks == 0))
      submit();
    return lastStatus;
  }

  public synchronized void removeStatusListener(StatusListener listener) {
    assert LOG.trace("removing status listener from {0}", this);
    // When the last real listener goes, the queued task finds none. It suspends and releases the
    // dependencies, or, if staleness listeners remain, marks the status stale and skips the audit.
    final boolean removed = statusListeners.remove(listener);

    // remove the old audit results if are no listeners
    if (removed && pendingTasks == 0 &&
        statusListeners.size() + issueListeners.size() + assistListeners.size() == 0) {
      submit();
    }
  }

  /**
   * The live list is returned; iterating it walks a snapshot because the list is copy-on-write.
   */
  public synchronized Iterable<StatusListener> getStatusListeners() {
    return statusListeners;
  }

  /**
   * The view, if given, is remembered for getView and raises the priority of this file's tasks.
   * The returned list is the last issue list if still softly reachable, otherwise a fresh stale
   * list built from the last status.
   */
  public synchronized IssueList addIssueListener(IssueListener listener,
                                                 View view) {
    assert LOG.trace("adding issue listener to {0}", this);
    issueListeners.addIfAbsent(listener);
    if (view != null) {
      if (views == null)
        views = new HashMap<EventListener, View>();

      views.put(listener, view);
    }

    DefaultIssueList issues =
      lastIssues != null ? lastIssues.get() : null;
    // we don't have any results at hand
    if (issues == null) {
      if (lastStatus != null)
        issues = new DefaultIssueList(lastStatus, false);
      else
        issues = new DefaultIssueList(false);
      // the newly-created list is stale by definition
      assert issues.isStale();
    }

    if (issues.isStale()) {
      // A task is queued if a view is waiting, or if no earlier registration has already queued
      // one. Otherwise the pending task picks this listener up from newIssueListeners.
      final boolean submit =
        // must submit if a view is waiting ...
        view != null ||
        // ... or if no task currently running to update lists
        (newIssueListeners == null && newAssistListeners == null);
      if (newIssueListeners == null)
        newIssueListeners =
          new CopyOnWriteArrayList<IssueListener>();

      // remember it as new, so that it gets updated even if the
      // results are otherwise up-to-date
      newIssueListeners.addIfAbsent(listener);
      if (submit)
        submit();
    }

    return issues;
  }

  public synchronized void removeIssueListener(IssueListener listener) {
    assert LOG.trace("removing issue listener from {0}", this);
    // Removal keeps views and newIssueListeners in step. Nulling an empty newIssueListeners lets a
    // later task take the "not stale, no new listeners" skip.
    final boolean removed = issueListeners.remove(listener);

    if (removed) {
      if (views != null)
        views.remove(listener); // keep this in sync

      if (newIssueListeners != null) {
        newIssueListeners.remove(listener);
        if (newIssueListeners.isEmpty())
          newIssueListeners = null;
      }

      if (statusListeners.size() + issueListeners.size() + assistListeners.size() == 0)
        submit();
    }
  }

  public synchronized Iterable<IssueListener> getIssueListeners() {
    return issueListeners;
  }

  /**
   * Works like addIssueListener. It also attaches the lock event log to the file's node when the
   * view is a code editor and lock logging is on.
   */
  public synchronized IssueList addAssistListener(AssistListener listener,
                                                  View view) {
    assert LOG.trace("adding assist listener {0} to {1}, view {2}", listener, this, view);
    assistListeners.addIfAbsent(listener);
    if (view != null) {
      if (views == null)
        views = new HashMap<EventListener,View>();
      views.put(listener, view);
      enableLockEventLog(view);
    }

    DefaultIssueList assists =
      lastAssists != null ? lastAssists.get() : null;
    // we don't have any results at hand
    if (assists == null) {
      // When the assist list was dropped but the issue list is still reachable, the assist list is
      // built from the issues rather than from the bare status.
      if (lastIssues != null) {
        DefaultIssueList issues = lastIssues.get();
        if (issues != null)
          assists = new DefaultIssueList(issues, true);
      }

      if (assists == null) {
        if (lastStatus != null)
          assists = new DefaultIssueList(lastStatus, true);
        else
          assists = new DefaultIssueList(true);
      }

      // the newly-created list is stale by definition
      assert assists.isStale();
    }

    if (assists.isStale()) {
      // Same queuing rule as for issue listeners: a waiting view forces a task, otherwise an
      // already expected task will cover this listener.
      final boolean submit =
        // must submit if a view is waiting ...
        view != null ||
        // ... or if no task currently running to update lists
        (newIssueListeners == null && newAssistListeners == null);
      if (newAssistListeners == null)
        newAssistListeners =
          new CopyOnWriteArrayList<AssistListener>();

      // remember it as new, so that it gets updated even if the
      // results are otherwise up-to-date
      newAssistListeners.addIfAbsent(listener);
      if (submit)
        submit();
    }

    return assists;
  }

  public synchronized void removeAssistListener(AssistListener listener) {
    assert LOG.trace("removing assist listener {0} from {1}", listener, this);
    final boolean removed = assistListeners.remove(listener);

    if (removed) {
      // The view is null if none was recorded; disableLockEventLog then does nothing because a
      // null view is not a CodeEditor.
      final View view= views != null ? views.remove(listener) : null;

      disableLockEventLog(view);

      if (newAssistListeners != null) {
        newAssistListeners.remove(listener);
        if (newAssistListeners.isEmpty())
          newAssistListeners = null;
      }

      if (statusListeners.size() + issueListeners.size() + assistListeners.size() == 0)
        submit();
    }
  }

  public synchronized Iterable<AssistListener> getAssistListeners() {
    return assistListeners;
  }

  /**
   * Never queues an audit. It only reports whether the current status is stale, so the caller
   * knows its starting state.
   */
  public synchronized boolean addStalenessListener(StalenessListener listener) {
    assert LOG.trace("adding staleness listener to {0}", this);
    stalenessListeners.addIfAbsent(listener);
    return lastStatus.isStale();
  }

  public synchronized void removeStalenessListener(StalenessListener listener) {
    assert LOG.trace("removing status listener from {0}", this);
    // Unlike the other removals, the count here includes staleness listeners. A task is queued
    // only when every kind of listener is gone, so that task can suspend.
    final boolean removed = stalenessListeners.remove(listener);

    // remove the old audit results if are no listeners
    if (removed && (statusListeners.size() + issueListeners.size() + assistListeners.size() +
                    stalenessListeners.size() == 0)) {
      submit();
    }
  }

  public synchronized Iterable<StalenessListener> getStalenessListeners() {
    return stalenessListeners;
  }

  // get the view corresponding to the listener added to this file
  public synchronized View getView(EventListener listener) {
    // Returns null when no view was recorded for the listener.
    return views == null ? null : views.get(listener);
  }

  // DependencyListener
  // A profile change affects all statuses, so we just redo them,
  // without waiting for a possible sequence
  public void profileChanged() {
    // forceUpdate synchronizes on this too. The outer lock is re-entered, and the update is
    // immediate because possibleSequence is false.
    LOGLOCK.trace("processing profile changed in {0}", this);
    synchronized (this) {
      forceUpdate(false);
    }
  }

  // DependencyListener
  public void dependencyChanged(Dependency dependency,
                                boolean possibleSequence) {
    LOGLOCK.trace("processing dependencies changed from {1}, possible sequence {0}, in {2}",
                  possibleSequence, dependency, this);
    // Called on the thread marking the dependency changed. The lock is taken inside forceUpdate.
    forceUpdate(possibleSequence);
  }

  // force an update of the results, delayed if part of a possible sequence
  private void forceUpdate(boolean possibleSequence) {
    // called from threads marking dependencies changed and/or a
    // background thread running status task
    synchronized (this) {
      if (shuttingDown)
        return;

      // Recording the change time makes the next task see lastChangedTime >= lastTime, so it
      // treats the results as stale.
      lastChangedTime = StatusExecutor.translatedNow();
      // Each change in a sequence pushes the scheduled time 800ms past itself. Only the task
      // queued for the latest time audits; earlier ones skip when they run.
      if (possibleSequence) {
        // wait for the possible sequence to end before updating
        lastScheduledTime = lastChangedTime + POSSIBLE_SEQUENCE_DELAY;
        submit(lastScheduledTime);
      } else {
        // otherwise immediate submission, unless a sequence is
        // already scheduled for later
        if (lastScheduledTime <= lastChangedTime) {
          lastScheduledTime = lastChangedTime;
        }
        // When a task is already pending, it will observe the new lastChangedTime, so no extra
        // task is needed.
        if (pendingTasks == 0)
          submit();
      }
    }
  }

  // submit an update with the current timestamp
  private void submit() {
    // Scheduling at the current translated time gives the task zero delay.
    submit(StatusExecutor.translatedNow());
  }

  // submit an update with the given timestamp
  private synchronized void submit(long when) {
    // nothing more is submitted once shutting down
    if (shuttingDown)
      return;

    // This increment pairs with the decrement at the start of StatusTask.run, which keeps
    // pendingTasks equal to the number of queued tasks not yet started.
    ++pendingTasks;
    context.executor().submit(new StatusTask(when));
  }

  // cancel any in-progress update
  public synchronized void cancel() {
    // Only the task currently running is cancelled. Tasks still queued run normally and then check
    // their own conditions.
    LOGLOCK.trace("cancelling {0}", this);

    // if we have a task we want to cancel
    final StatusTask task = taskToCancel;
    if (task != null)
      task.cancel(false);
  }

  // shut down the status monitor, and release whatever we can
  public synchronized void shutdown() {
    LOG.trace("shutting down {0}", this);

    // Once set, submit and forceUpdate do nothing, and a running task returns at its next
    // shuttingDown check.
    shuttingDown = true;
    cancel();

    // release the dependencies of the last results
    if (dependencies != null) {
      // Clearing the dependencies and zeroing lastTime release what the last results held; a later
      // audit, if any, would treat its results as stale.
      dependencies.clear();

      // release any references
      dependencies = null;
      lastTime = 0;
    }
  }

  // the task that fires off an update
  private class StatusTask implements StatusExecutor.Task, WriteLockRequestListener {
    /**
     * An absolute time on the StatusExecutor.translatedNow scale, treated as nanoseconds by
     * getDelay, not a relative delay.
     */
    private final long scheduledTime;  // when the task is schedule to run
    private final long sequence;       // order the task was queued
    private final int priority;        // priority of the task
    private volatile boolean cancelled; // if cancelled already
    private volatile boolean done; // if done
    private volatile Auditor auditorToCancel; // the auditor to cancel
    private volatile Thread statusThread;  // the thread we're running in
    private Throwable submittedTrace;  // the stack trace when submitted
    private long submittedTime;        // the time when submitted
    private String submittedName;      // the name of the file to update

    /**
     * Runs inside the synchronized submit, so views is read under the monitor lock. Priority is
     * zero with no views, the view count otherwise, or Integer.MAX_VALUE if the main window's last
     * active view is one of them. For example, two editors on the file, neither active, give 2.
     */
    public StatusTask(long scheduledTime) {
      this.scheduledTime = scheduledTime;
      sequence = context.sequence();

      // calculate the priority once
      int priority = 0;
    PriorityCheck:
      if (views != null) {
        final View lastActiveView =
          Ide.getMainWindow().getLastActiveView();
        priority = views.size();
        for (View view : views.values()) {
          if (view == lastActiveView) {
            // the currently active view gets higher priority
            priority = Integer.MAX_VALUE;
            break PriorityCheck;
          }
        }
      }
      this.priority = priority;

      // Submission time, stack trace and file name are captured only for run logging; they stay
      // unset when LOGRUN is off.
      if (LOGRUN.isEnabled()) {
        submittedTime = StatusExecutor.translatedNow();
        if (LOGRUNCAUSE.isEnabled())
          submittedTrace = new Throwable();
        submittedName = URLFileSystem.getFileName(file);
      }
    }

    public boolean cancel(boolean ignored) {
      // The volatile flag is read by run before and after auditorToCancel is published. A cancel
      // arriving in between either sees the auditor or is seen by run. The argument is ignored,
      // and true is always returned.
      cancelled = true;
      final Auditor auditor= auditorToCancel;
      LOGLOCK.trace("cancelling task {1}, done {0}, auditor {2}",
                    done, this, auditor);
      if (auditor != null)
        auditor.cancel();

      return true;              // cancelled
    }

    public boolean isCancelled() {
      return cancelled;
    }

    public boolean isDone() {
      return done;
    }

    /**
     * Returns null at once without waiting; results go to listeners, not through the Future.
     */
    public Void get() throws InterruptedException, ExecutionException {
      return null;
    }

    public Void get(long timeout, TimeUnit unit)
    throws InterruptedException, ExecutionException, TimeoutException {
      return null;
    }

    public void run() {
      // Publishing this task lets cancel() and writeRequested reach the running audit; the outer
      // finally clears it.
      taskToCancel = this;
      statusThread = Thread.currentThread();
      final DefaultStatus status;
      final DefaultIssueList issues;
      final DefaultIssueList assists;
      boolean cancelling = false; // true if CANCEL already logged
      try {
        // first, see if we're going to even do anything, and grab a
        // consistent set of listeners to notify if we do
        long thisTime;
        Iterator<StatusListener> statusListenerIterator;
        Iterator<IssueListener> issueListenerIterator;
        Iterator<AssistListener> assistListenerIterator;
        synchronized (StatusMonitor.this) {
          // Decremented first, so any submit decision later in this run sees an accurate count of
          // tasks still queued.
          --pendingTasks;
          if (shuttingDown)
            return; // nothing to do when shutting down

          assert LOGLOCK.trace("executing {0}, lastChangedTime {1}, lastTime {2}",
                               this, lastChangedTime, lastTime);

          // Results are stale if a dependency changed at or after the last result time, or if the
          // auditor changed since then.
          final boolean stale= (lastChangedTime >= lastTime) ||
            context.auditorChanged(lastTime);
          final boolean realListeners =
            statusListeners.size() + issueListeners.size() + assistListeners.size() > 0;
          final boolean staleListeners = !stalenessListeners.isEmpty();
          final boolean suspending = !realListeners && !staleListeners;
          // update the status to say we're stale, and let any listeners know
          if ((stale || suspending) && !lastStatus.isStale()) {
            assert LOG.trace("marking stale in {0}: dependencies {1}", this,
                             dependencies != null ? dependencies.dependencyDescription() : null);

            // just dirty the existing status, in case there are any
            // existing references
            lastStatus.markStale();
            if (lastIssues != null) {
              final DefaultIssueList lastIssuesStrong= lastIssues.get();
              if (lastIssuesStrong != null)
                lastIssuesStrong.markStale();
            }
            if (lastAssists != null) {
              final DefaultIssueList lastAssistsStrong = lastAssists.get();
              if (lastAssistsStrong != null)
                lastAssistsStrong.markStale();
            }

            for (StalenessListener listener : stalenessListeners) {
              if (shuttingDown)
                return;

              assert LOG.trace("firing status stale in {0} to staleness listener {1}", this, listener);
              listener.statusStale(getFile(), getProject(), getWorkspace());
            }
          }

          // With no listener of any kind, the dependencies are released. Their change events then
          // no longer reach this monitor until a new audit registers fresh ones.
          if (suspending) {
            assert LOGLOCK.trace("suspending {0}", this);

            // we're suspending because there's no listener.  Release
            // all the resources we were hanging onto so we don't
            // consume memory unnecessarily
            assert lastStatus.isStale();
            if (dependencies != null) {
              dependencies.clear();

              // release any references
              dependencies = null;
              lastTime = 0;
            }
            return;
          }

          // if there are no real listeners, there's nothing to supply, so just bail
          if (!realListeners) {
            assert LOGLOCK.trace("skipping executing {0}: no real listeners", this);
            assert staleListeners;
            return;
          }

          // if we're not stale and there are no new listeners, nothing to do
          if (!stale && newIssueListeners == null && newAssistListeners == null) {
            assert LOGLOCK.trace("skipping executing {0}: not stale", this);
            return;
          }

          // if are stale and the scheduled time is not the time last
          // scheduled the status calculation for, then bail - no sense
          // double-calculating
          if (stale && scheduledTime < lastScheduledTime) {
            // resubmit for the later time if nothing else is pending
            assert LOGLOCK.trace("skipping executing {0}: not expired", this);
            assert stale;
            if (pendingTasks == 0)
              submit(lastScheduledTime);
            return;
          }

          // get ready to do some queries and calculate some status
          LOGRUN.trace("START: {0} begun, submitted at {1} for {2}",
                       submittedName,
                       Log.formatTranslatedTime(submittedTime),
                       Log.formatTranslatedTime(scheduledTime),
                       submittedTrace);

          // get the result time before auditing
          thisTime = StatusExecutor.translatedNow();

          // Stale results go to every listener. Up-to-date results go only to newly added issue
          // and assist listeners, and status listeners are skipped because they already hold the
          // current status.
          if (stale) {
            // get the up-to-date list of listeners
            statusListenerIterator =
              statusListeners.isEmpty() ? null : statusListeners.iterator();
            issueListenerIterator =
              issueListeners.isEmpty() ? null : issueListeners.iterator();
            assistListenerIterator =
              assistListeners.isEmpty() ? null : assistListeners.iterator();
            assert LOGLOCK.trace("audit needed for {0}, stale, status listeners {1}, issue listeners {2}, assist listeners {3}",
                                 this, statusListeners, issueListeners, assistListeners);
          } else {
            // not stale, so just update the new listeners
            statusListenerIterator = null; // have up-to-date results already
            issueListenerIterator =
              newIssueListeners == null ? null : newIssueListeners.iterator();
            assistListenerIterator =
              newAssistListeners == null ? null : newAssistListeners.iterator();
            assert LOGLOCK.trace("audit needed for {0}, new issue listeners {1}, new assist listeners {2}",
                                 this, newIssueListeners, newAssistListeners);
          }

          // The new listeners are captured above. Any added after this point create a fresh list
          // and queue their own task.
          newIssueListeners = null;
          newAssistListeners = null;
        }

        // do the actual work
        if (cancelled)
          throw new CancellationException();

        // The same auditor is reused across runs, which is why the finally block below resets
        // every setting made on it.
        final Auditor auditor = context.auditor();

        // get ready to calculate the dependencies
        final CompositeDependency newDependencies =
          new CompositeDependency();

        // get ready to calculate the status
        status = new DefaultStatus();
        // Both lists are built when either issue or assist listeners are to be notified. A
        // non-null assist list also turns assist computation on in the auditor.
        issues = issueListenerIterator != null || assistListenerIterator != null ?
          new DefaultIssueList(false) : null;
        assists = issueListenerIterator != null || assistListenerIterator != null ?
          new DefaultIssueList(true) : null;
        // Fans every report out to the status and to whichever lists are non-null.
        final StatusAuditListener handler =
          new StatusAuditListener(status, issues, assists);

        // perform the audit
        final ModelFactory factory = auditor.getFactory();
        try {
          // If the file cannot be added, an auditable type is recorded as unauditable with a file
          // dependency, so a later change to it triggers a retry. Other types get an empty status.
          boolean exists = auditor.addUrl(file, project, workspace);

          if (exists) {
            // if successfully added the URL, audit it
            LOGGER.log(Level.FINER, "computing status for {0}", file);
            auditor.addAuditListener(handler);
            // Registering this task lets a writer's lock request cancel the audit instead of
            // waiting on it.
            auditor.setWriteLockRequestListener(this);

            // skip assists unless someone wants them
            auditor.setIgnoreAssists(assists == null);

            // collect the new dependencies
            auditor.setDependencyCollector(newDependencies);

            // let the auditor see the previous dependencies
            auditor.setAttribute(Dependency.class, dependencies);

            // perform the audit
            LOGLOCK.trace("begin audit run for {0}", this);
            // Publishing the auditor before re-checking the flag means a concurrent cancel is
            // never lost.
            auditorToCancel = auditor;
            if (cancelled)
              throw new CancellationException();
            auditor.audit();
            handler.addOptionalAnalyses(auditor.getOptionalAnalyses());
            LOGLOCK.trace("end audit run for {0}", this);
          } else if (auditor.isAuditableType(file)) {
            // if the file type should be audited but could not be added,
            // record that fact, plus a dependency on the file so that
            // it gets audited when it changes
            newDependencies.addDependency(new FileDependency(file, project, workspace));
            handler.markUnauditable(file, project, workspace, factory);
          }
         } catch (CancellationException e) {
          LOGLOCK.trace("cancelled audit run for {0}", this);
          LOGRUN.trace("CANCEL: {0} cancelled", submittedName,
                       submittedTrace != null ? e : null);
          cancelling = true;
          throw e;
        } catch (IllegalStateException ignored) {
          // record that the file can't be audited now, plus a
          // dependency on the file so that it gets audited when it changes
          newDependencies.addDependency(new FileDependency(file, project, workspace));
          handler.markUnauditable(file, project, workspace, factory);
        } catch (Throwable e) {
          // Failures become part of the status, so listeners still get a result describing the
          // error.
          AuditLogger.error("error auditing {0}: {1}", e, this, e);
          handler.addException(e, file, project, workspace, factory);
        } finally {
          // reset the auditor for its next use
          auditor.setAttribute(Dependency.class, null);
          auditor.setWriteLockRequestListener(null);
          auditorToCancel = null;
          auditor.removeAuditListener(handler);
          auditor.clear();
          // Marks the built status and lists current on every path. After a cancellation they are
          // discarded, because the exception skips the store below.
          handler.markCurrent();
        }

        // synchronize our local data with the calculated status
        synchronized (StatusMonitor.this) {
          if (shuttingDown)
            return; // shutdown has released the dependencies; keep no new ones
          LOG.trace("synchronizing status for {0}", this);
          // Results are stored under the lock. The lists are held softly, and null lists clear any
          // earlier ones.
          lastTime = thisTime;
          lastStatus = status;
          // it's OK if null
          lastIssues = issues != null ? new SoftReference<DefaultIssueList>(issues) : null;
          lastAssists = assists != null ? new SoftReference<DefaultIssueList>(assists) : null;

          // The monitor listens to the new dependencies so their changes reach dependencyChanged.
          // The old set is cleared so it no longer holds references. Firing happens after this
          // lock is released.
          newDependencies.addChangeListener(StatusMonitor.this);

          // replace the prior dependencies with the new ones
          if (dependencies != null)
            dependencies.clear();
          dependencies = newDependencies;

          LOG.trace("updated dependencies of {0} to {1}", this,
                    dependencies.dependencyDescription());
        }

        // notify the new results
        fireStatusListeners(status, issues, assists,
                            statusListenerIterator,
                            issueListenerIterator, assistListenerIterator);

        LOGRUN.trace("STOP: {0} ended", submittedName);
      } catch (CancellationException e) {
        // After a cancellation, a retry is queued 800ms out, but only if listeners remain and no
        // other task is pending. A queued task would already cover the retry.
        if (!cancelling)
          LOGRUN.trace("CANCEL: {0} cancelled", submittedName,
                       submittedTrace != null ? e : null);
        LOGLOCK.trace("cancellation exception for {0} in {1}: {2}",
                      this, Thread.currentThread(), e);

        synchronized (StatusMonitor.this) {
          // if there's an active listener, schedule a retry of the
          // status calculation
          if (pendingTasks == 0 &&
              (!statusListeners.isEmpty() || !issueListeners.isEmpty() ||
               !assistListeners.isEmpty())) {
            assert LOGLOCK.trace("scheduling retry after cancellation of {0}", this);
            lastScheduledTime = StatusExecutor.translatedNow() + POSSIBLE_SEQUENCE_DELAY;
            submit(lastScheduledTime);
          }
        }
      } catch (Throwable e) {
        // Other failures are only logged; no retry is scheduled.
        AuditLogger.error("uncaught exception for {0} in {1}: {2}", this,
                          Thread.currentThread(), e);
      } finally {
        // Runs on every path, including early returns, so a finished task is never cancelled later
        // through taskToCancel.
        statusThread = null;
        taskToCancel = null;
        done = true;
      }
    }

    // Delayed
    @Override
    public long getDelay(TimeUnit unit) {
      // Negative once the scheduled time has passed; converted from nanoseconds unless nanoseconds
      // are asked for.
      final long delay = scheduledTime - StatusExecutor.translatedNow();
      return (unit == TimeUnit.NANOSECONDS) ? delay : unit.convert(delay, TimeUnit.NANOSECONDS);
    }

    /**
     * Fixed at construction, so later view changes do not reorder a queued task.
     */
    public int getPriority() {
      return priority;
    }

    @Override
    public int compareTo(Delayed other) {
      return compareTo((StatusTask)other);
    }

    /**
     * Negative delays are clamped to zero so that all overdue tasks tie on time. Ties are then
     * broken by higher priority first and then earlier sequence. For example, overdue tasks of
     * priority Integer.MAX_VALUE and 2 give 2 - MAX_VALUE < 0, so the active-view task sorts
     * first. Priorities are never negative, so the subtraction cannot overflow.
     */
    public int compareTo(StatusTask other) {
      long thisTime = this.scheduledTime - StatusExecutor.translatedNow();
      if (thisTime < 0)
        thisTime = 0;

      long otherTime =
        other.scheduledTime- StatusExecutor.translatedNow();
      if (otherTime < 0)
        otherTime = 0;

      long comparison = thisTime - otherTime;
      if (comparison < 0)
        return -1;
      if (comparison > 0)
        return 1;

      // if we get here, we have the same delay, so order by priority, then sequence
      int priority = other.getPriority() - this.getPriority();
      if (priority != 0)
        return priority;
      comparison = this.sequence - other.sequence;
      if (comparison < 0)
        return -1;
      if (comparison > 0)
        return 1;
      // we should never get here, since the sequence numbers should be
      // distinct, but just in case
      return 0;
    }

    // WriteLockRequestListener
    public void writeRequested(ReadWriteLock lock) {
      // ignore requests made from the thread running the audit
      if (Thread.currentThread() != statusThread) {
        // cancel the audit so that it doesn't hold up the write lock
        LOGLOCK.trace("write lock {0} requested for {1}", lock, this);
        // The audit is cancelled so it does not hold up the writer. forceUpdate(true) then
        // schedules a new audit 800ms later, after the write is likely done.
        cancel(false);

        // schedule a new update after the write
        forceUpdate(true);
      }
    }

    @Override
    public String toString() {
      // Delegates so that task log lines identify the file being audited.
      return StatusMonitor.this.toString();
    }
  }

  // fire the given changes to the listeners
  private void fireStatusListeners(DefaultStatus status, DefaultIssueList issues,
                                   DefaultIssueList assists,
                                   Iterator<StatusListener> statusListenerIterator,
                                   Iterator<IssueListener> issueListenerIterator,
                                   Iterator<AssistListener> assistListenerIterator) {
    // Runs on the task's thread without the monitor lock. Status listeners are notified first,
    // then issue listeners, then assist listeners. Each call is isolated so one failing listener
    // does not stop the rest.
    assert LOG.trace("firing status changed for {0} to {1}; {2}", this, issues, assists);

    // notify the status listeners first of all
    if (statusListenerIterator != null) {
      while (statusListenerIterator.hasNext()) {
        final StatusListener listener = statusListenerIterator.next();
        try {
          assert LOG.trace("firing status changed for {0} to status listener {1}", this, listener);
          listener.statusChanged(file, project, workspace, status);
        } catch (Throwable e) {
          AuditLogger.error("error firing status changed for {0} to {1}: {2}",
                            this, listener, e);
        }
      }
    }

    // notify the issue listeners next
    if (issueListenerIterator != null) {
      while (issueListenerIterator.hasNext()) {
        final IssueListener listener = issueListenerIterator.next();
        try {
          assert LOG.trace("firing status changed for {0} to issue listener {1}", this, listener);
          listener.statusChanged(file, project, workspace, issues);
        } catch (Throwable e) {
          AuditLogger.error("error firing status changed for {0} to issue listener {1}: {2}",
                            this, listener, e);
        }
      }
    }

    // notify the assist listeners last
    if (assistListenerIterator != null) {
      while (assistListenerIterator.hasNext()) {
        AssistListener listener = assistListenerIterator.next();
        try {
          assert LOG.trace("firing status changed for {0} to assist listener {1}", this, listener);
          listener.statusChanged(file, project, workspace, assists);
        } catch (Throwable e) {
          AuditLogger.error("error first status changed for {0} to assist listener {1}: {2}",
                            this, listener, e);
        }
      }
    }
  }

  // listen to the audit results in order to package them up in the
  // status
  private static class StatusAuditListener implements AuditListener {
    // the statuses to fill in
    private ArrayList<DefaultStatus> targets =
      new ArrayList<DefaultStatus>(3);

    /**
     * Null targets are dropped, so when no lists were built, reports reach only the status.
     */
    public StatusAuditListener(DefaultStatus... targets) {
      // keep the non-null ones
      for (DefaultStatus target : targets)
        if (target != null)
          this.targets.add(target);
    }

    /**
     * Records the failure in every target so status, issues and assists agree.
     */
    public void addException(Throwable exception, URL file, Project project, Workspace workspace,
                             ModelFactory factory) {
      for (DefaultStatus target : targets)
        target.addException(exception, file, project, workspace, factory);
    }

    /**
     * Each optional analysis is added to every target, after the audit has finished.
     */
    public void addOptionalAnalyses(Collection<Issue> analyses) {
      for (DefaultStatus target : targets)
        for (Issue analysis : analyses)
          target.addOptionalAnalysis(analysis);
    }

    public void markUnauditable(URL file, Project project, Workspace workspace,
                                ModelFactory factory) {
      for (DefaultStatus target : targets)
        target.markUnauditable(file, project, workspace, factory);
    }

    /**
     * Progress events are not needed for status and are ignored.
     */
    public void auditStarted(Auditor auditor, List<Metric> columns,
                      List<Location> locations, Location root, Class kind) {
    }

    public void auditStopped(Auditor auditor, boolean asked) {
    }

    public void auditorCleared(Auditor auditor) {
    }

    public void locationEntered(Auditor auditor, Location location, Class type) {
    }

    public void locationExited(Auditor auditor, Location location) {
    }

    public void modelEntered(Auditor auditor, ModelAdapter model) {
    }

    public void modelExited(Auditor auditor, ModelAdapter model) {
    }

    public void phaseStarted(Auditor auditor, String phase) {
    }

    public void valueReported(Auditor auditor, Location location, Metric metric, Object value) {
    }

    /**
     * The rule's severity is mapped once per violation and then added, with its transform mask, to
     * every target.
     */
    public void issueReported(Auditor auditor, Violation issue, int transformMask) {
      LOGISSUES.trace("issue reported: {0}", issue);
      final Severity severity =
        DefaultStatus.issueSeverity(issue.getRule().getSeverity());
      for (DefaultStatus target : targets)
        target.addViolation(severity, issue, transformMask);
    }

    /**
     * Called from the task's finally block once the audit has ended or failed.
     */
    public void markCurrent() {
      for (DefaultStatus target : targets)
        target.markCurrent();
    }
  }

  // give me something to use when logging
  @Override
  public String toString() {
    // Shows the file name, the time of the last results and the last status for logging.
    return "StatusMonitor[" + URLFileSystem.getFileName(getFile()) +
      ", " + Log.formatTranslatedTime(lastTime) + ", " + lastStatus + "]";
  }

  /**
   * Has effect only when lock logging is on and the view is a code editor; if no node exists for
   * the file, nothing is attached.
   */
  private void enableLockEventLog(View view) {
    if (LOGLOCK.isEnabled() && view instanceof CodeEditor) {
      final Node node = NodeFactory.find(file);
      if (node != null)
        node.setEventLog(LOGLOCK);
    }
  }

  /**
   * Mirrors enableLockEventLog by detaching the log from the file's node, and does nothing for a
   * null or non-editor view.
   */
  private void disableLockEventLog(View view) {
    if (LOGLOCK.isEnabled() && view instanceof CodeEditor) {
      final Node node = NodeFactory.find(file);
      if (node != null)
        node.setEventLog(null);
    }
  }
}
