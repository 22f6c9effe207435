/*
 * Shared registry of StatusMonitors, grouped by workspace, then project, then URL. A monitor is
 * created when the first listener of any kind registers for that triple, and it is shut down when
 * the workspaces report a removed workspace or project. Each add method finds or creates the
 * monitor and records the listener against it, so the one-argument remove methods can detach that
 * listener from every monitor it joined. All monitors share one MonitorContext, which holds the
 * StatusExecutor and the MultiListener that receives profile changes and removal updates. When the
 * suppression property is set, the add methods create nothing and return an empty issue list or
 * true.
 */
package oracle.ide.status;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.Ide;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;
import oracle.javatools.status.Status;
import oracle.javatools.util.Log;
import oracle.javatools.util.MultiMap;
import oracle.jdevimpl.audit.util.EmptyIterator;

/**
 *  Manages status monitors for Ide objects.  A status monitor calculates
 *  the issues for an object.  Status monitors are accessed by URLs.  As a
 *  convenience, the project and workspace associated with the URL for
 *  monitor identification can be provided.  Specifying the project and
 *  workspace provides more efficient monitor disposal when a project or
 *  workspace is removed.
 */
public class StatusManager {

    /**
     * Boolean.getBoolean reads the system property once, when the class loads, and is true only if
     * the property equals "true", ignoring case.
     */
    private static final boolean SUPPRESSED = Boolean.getBoolean("oracle.status.suppressed");

    // singleton
    private static StatusManager manager;

    /**
     *  All status monitors, organized by workspace and project for removal
     *  and clean up.
     */
    private Map<Workspace, Map<Project, Map<URL, StatusMonitor>>> monitorsByWorkspace =
        new LinkedHashMap<Workspace, Map<Project, Map<URL, StatusMonitor>>>();

    // track listeners and map to their associated monitor, for listener
    // removal without removal details
    private MultiMap<EventListener, StatusMonitor> listeners =
        new MultiMap<EventListener, StatusMonitor>(IdentityHashMap.class, HashSet.class);

    // common context used by all monitors
    private MonitorContext context;

    /**
     * Attached to the workspaces container and to every workspace that gets a bucket, so removals
     * of workspaces and projects reach workspaceRemoved and projectRemoved.
     */
    private MultiListener listener;

    /**
     * Returned when suppressed: size zero, severity OK, not stale and no issues.
     */
    private final IssueList NULL_STATUS = new NullIssueList();

    private static final Log LOG = new Log("status");

    /**
     * Synchronizing on the class means that concurrent first calls construct only one manager, and
     * with it one executor.
     */
    public static synchronized StatusManager getStatusManager() {
        if (manager == null) {
            LOG.trace("creating status manager");
            manager = new StatusManager();
        }
        return manager;
    }

    private StatusManager() {
        // The listener is built first because both the context and the attach call need it.
        listener = new MultiListener();
        context = new MonitorContext(new StatusExecutor(), listener);
        Ide.getWorkspaces().attach(listener);
    }

    public synchronized Status addStatusListener(URL file, Project project,
                                                 Workspace workspace,
                                                 StatusListener listener) {
        if (SUPPRESSED) {
            // Nothing is registered here, so a later remove call for this listener finds no
            // monitor and does nothing.
            return NULL_STATUS;
        }
        StatusMonitor monitor = getOrCreateMonitor(file, project, workspace);
        // Recorded before delegating, so that removeStatusListener(listener) can later find this
        // monitor without being given the URL, project and workspace.
        this.listeners.add(listener, monitor);
        return monitor.addStatusListener(listener);
    }

    public synchronized void removeStatusListener(URL file, Project project,
                                                  Workspace workspace,
                                                  StatusListener listener) {
        // getMonitor never creates anything, so removing from a triple that has no monitor is
        // ignored.
        StatusMonitor monitor = getMonitor(file, project, workspace);
        if (monitor != null) {
            monitor.removeStatusListener(listener);
            this.listeners.remove(listener, monitor);
        }
    }

    public synchronized void removeStatusListener(StatusListener listener) {
        // Removes every monitor recorded for the listener and detaches the listener from each; a
        // null result means it was never recorded.
        Collection<StatusMonitor> monitors = this.listeners.remove(listener);
        if (monitors != null) {
            for (StatusMonitor monitor : monitors) {
                monitor.removeStatusListener(listener);
            }
        }
    }

    public synchronized IssueList addIssueListener(URL file, Project project,
                                                   Workspace workspace,
                                                   IssueListener listener,
                                                   View view) {
        if (SUPPRESSED) {
            return NULL_STATUS;
        }
        StatusMonitor monitor = getOrCreateMonitor(file, project, workspace);
        this.listeners.add(listener, monitor);
        // The view is passed to the monitor unchanged.
        return monitor.addIssueListener(listener, view);
    }

    public synchronized void removeIssueListener(URL file, Project project,
                                                 Workspace workspace,
                                                 IssueListener listener) {
        StatusMonitor monitor = getMonitor(file, project, workspace);
        if (monitor != null) {
            monitor.removeIssueListener(listener);
            this.listeners.remove(listener, monitor);
        }
    }

    public synchronized void removeIssueListener(IssueListener listener) {
        Collection<StatusMonitor> monitors = this.listeners.remove(listener);
        if (monitors != null) {
            for (StatusMonitor monitor : monitors) {
                monitor.removeIssueListener(listener);
            }
        }
    }

    public synchronized IssueList addAssistListener(URL file, Project project,
                                                    Workspace workspace,
                                                    AssistListener listener,
                                                    View view) {
        if (SUPPRESSED) {
            return NULL_STATUS;
        }
        StatusMonitor monitor = getOrCreateMonitor(file, project, workspace);
        this.listeners.add(listener, monitor);
        return monitor.addAssistListener(listener, view);
    }

    public synchronized void removeAssistListener(URL file, Project project,
                                                  Workspace workspace,
                                                  AssistListener listener) {
        StatusMonitor monitor = getMonitor(file, project, workspace);
        if (monitor != null) {
            monitor.removeAssistListener(listener);
            this.listeners.remove(listener, monitor);
        }
    }

    public synchronized void removeAssistListener(AssistListener listener) {
        Collection<StatusMonitor> monitors = this.listeners.remove(listener);
        if (monitors != null) {
            for (StatusMonitor monitor : monitors) {
                monitor.removeAssistListener(listener);
            }
        }
    }

    public synchronized boolean addStalenessListener(URL file, Project project,
                                                     Workspace workspace,
                                                     StalenessListener listener) {
        if (SUPPRESSED) {
            // With suppression on, true is returned and no monitor is created.
            return true;
        }
        StatusMonitor monitor = getOrCreateMonitor(file, project, workspace);
        this.listeners.add(listener, monitor);
        return monitor.addStalenessListener(listener);
    }

    public synchronized void removeStalenessListener(URL file, Project project,
                                                     Workspace workspace,
                                                     StalenessListener listener) {
        StatusMonitor monitor = getMonitor(file, project, workspace);
        if (monitor != null) {
            monitor.removeStalenessListener(listener);
            this.listeners.remove(listener, monitor);
        }
    }

    public synchronized void removeStalenessListener(StalenessListener listener) {
        Collection<StatusMonitor> monitors = this.listeners.remove(listener);
        if (monitors != null) {
            for (StatusMonitor monitor : monitors) {
                monitor.removeStalenessListener(listener);
            }
        }
    }

    public void pause(boolean cancel) {
        synchronized (this) {
            // lazy init
            if (context == null) {
                listener = new MultiListener();
                context = new MonitorContext(new StatusExecutor(), listener);
                Ide.getWorkspaces().attach(listener);
            }
        }
        // Called after the manager's lock is released, so pausing does not wait on the manager's
        // synchronized methods.
        context.executor().pause(cancel);
    }

    public void resume() {
        // Each resume lowers the same pause count that pause raised.
        context.executor().resume();
    }

    /**
     * Returns null at the first missing level. Null workspace and project are valid keys here and
     * match the buckets that getOrCreateMonitor stores under them.
     */
    private StatusMonitor getMonitor(URL file, Project project, Workspace workspace) {
        Map<Project, Map<URL, StatusMonitor>> monitorsByProject =
            this.monitorsByWorkspace.get(workspace);
        if (monitorsByProject == null) {
            return null;
        }
        Map<URL, StatusMonitor> monitorsByFile = monitorsByProject.get(project);
        if (monitorsByFile == null) {
            return null;
        }
        return monitorsByFile.get(file);
    }

    private StatusMonitor getOrCreateMonitor(URL file, Project project,
                                             Workspace workspace) {
        // A monitor may be global (both null), workspace-only (project null) or project-scoped,
        // but never a project without a workspace.
        if (workspace == null && project != null) {
            throw new IllegalArgumentException("workspace null implies project null");
        }
        Map<Project, Map<URL, StatusMonitor>> monitorsByProject =
            this.monitorsByWorkspace.get(workspace);
        if (monitorsByProject == null) {
            monitorsByProject = new HashMap<>();
            this.monitorsByWorkspace.put(workspace, monitorsByProject);
            // The listener is attached once, when a workspace's bucket is first created, so
            // project removals in it are heard. The null-workspace bucket has no owner that
            // reports removal, so it stays.
            if (workspace != null) {
                workspace.attach(listener);
            }
        }
        Map<URL, StatusMonitor> monitorsByFile = monitorsByProject.get(project);
        if (monitorsByFile == null) {
            monitorsByFile = new HashMap<URL, StatusMonitor>();
            monitorsByProject.put(project, monitorsByFile);
        }
        StatusMonitor monitor = monitorsByFile.get(file);
        if (monitor == null) {
            // Every monitor gets the same context, so all of them run their tasks on the one
            // executor.
            monitor = new StatusMonitor(file, project, workspace, this.context);
            monitorsByFile.put(file, monitor);
            LOG.trace("created {0}", monitor);
        }
        return monitor;
    }

    private class MultiListener implements ChangeListener, Observer {

        // called when a Profile is changed
        @Override
        public void stateChanged(ChangeEvent event) {
            profileChanged();
        }

        // called when a project or workspace is removed
        @Override
        public void update(Object observed, UpdateMessage change) {
            // Only CHILD_REMOVED messages are handled, and only Workspace and Project objects in
            // them; anything else is ignored.
            if (change.getMessageID() == UpdateMessage.CHILD_REMOVED) {
                for (Object object : change.getRemoveObjects()) {
                    if (object instanceof Workspace) {
                        LOG.trace("workspace {0} removed", object);
                        workspaceRemoved((Workspace) object);
                    } else if (object instanceof Project) {
                        LOG.trace("project {0} removed", object);
                        projectRemoved((Project) object);
                    }
                }
            }
        }
    }

    /**
     *  Notifies all monitors of a profile change.
     */
    private synchronized void profileChanged() {
        // The manager's lock is held while every monitor is notified, so no bucket changes during
        // the walk.
        for (Map<Project, Map<URL, StatusMonitor>> monitorsByProject : this.monitorsByWorkspace.values()) {
            for (Map<URL, StatusMonitor> monitorsByFile : monitorsByProject.values()) {
                for (StatusMonitor monitor : monitorsByFile.values()) {
                    monitor.profileChanged();
                }
            }
        }
    }

    private synchronized void workspaceRemoved(Workspace workspace) {
        // Detached first, so no further removal updates arrive from the workspace being dropped.
        workspace.detach(this.listener);
        Map<Project, Map<URL, StatusMonitor>> monitorsByProject =
            this.monitorsByWorkspace.remove(workspace);
        if (monitorsByProject != null) {
            for (Map<URL, StatusMonitor> monitorsByFile : monitorsByProject.values()) {
                shutdownMonitors(monitorsByFile);
            }
        }
    }

    /**
     * Synchronized like workspaceRemoved, since it runs from update on the observer's thread. The
     * project is removed from every workspace map, so a project shared by several workspaces loses
     * all its monitors.
     */
    private synchronized void projectRemoved(Project project) {
        // For example, a project in workspaces W1 and W2 loses its bucket from both maps.
        for (Map<Project, Map<URL, StatusMonitor>> monitorsByProject : this.monitorsByWorkspace.values()) {
            Map<URL, StatusMonitor> monitorsByFile = monitorsByProject.remove(project);
            if (monitorsByFile != null) {
                shutdownMonitors(monitorsByFile);
            }
        }
    }

    /**
     * Every kind of listener is unlinked from the shut-down monitor in listeners.
     */
    private void shutdownMonitors(Map<URL, StatusMonitor> monitorsByFile) {
        // Callers have already taken this map out of monitorsByWorkspace, so getMonitor can no
        // longer find these monitors; the loops below drop their entries from listeners, the
        // multimap used by the one-argument removes.
        for (StatusMonitor monitor : monitorsByFile.values()) {
            monitor.shutdown();
            for (StatusListener listener : monitor.getStatusListeners()) {
                this.listeners.remove(listener, monitor);
            }
            for (IssueListener listener : monitor.getIssueListeners()) {
                this.listeners.remove(listener, monitor);
            }
            for (AssistListener listener : monitor.getAssistListeners()) {
                this.listeners.remove(listener, monitor);
            }
            for (StalenessListener listener : monitor.getStalenessListeners()) {
                this.listeners.remove(listener, monitor);
            }
        }
    }

    /**
     * Every count is zero and size is 0, so getIssueAt throws for any index, and iteration yields
     * nothing.
     */
    private class NullIssueList implements IssueList {

        public int size() {
            return 0;
        }

        public Issue getIssueAt(int index) {
            throw new IndexOutOfBoundsException();
        }

        public Severity getSeverity() {
            return Severity.OK;
        }

        public boolean isStale() {
            return false;
        }

        public int getErrorCount() {
            return 0;
        }

        public int getWarningCount() {
            return 0;
        }

        public int getIncompleteCount() {
            return 0;
        }

        public int getAdvisoryCount() {
            return 0;
        }

        public Collection<Issue> getOptionalAnalyses() {
            return Collections.emptyList();
        }

        public Iterator<Issue> iterator() {
            return EmptyIterator.emptyIterator();
        }
    }
}
