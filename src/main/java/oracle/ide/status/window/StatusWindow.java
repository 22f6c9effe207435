/*
 * Shows the status issues of one focused file in a dockable window, as a filterable table under a
 * toolbar. The window follows the active view's selection. When that selection resolves to a
 * single file node, setView calls setFocus, which moves the issue listener, node listener and
 * workspace observer to the new file and rebuilds the table model. Issue updates from
 * statusChanged are deferred to the Swing event thread and applied only if they still match the
 * focused file, project and workspace. getGUI must run before the listener and controller methods,
 * because it creates the table, actions and buttons they use.
 */
package oracle.ide.status.window;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableModel;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.MenuToolButton;
import oracle.ide.controls.ToggleAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.docking.DockableWindow;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.status.IssueListener;
import oracle.ide.status.StatusManager;
import oracle.ide.status.resource.StatusBundle;
import oracle.ide.view.ActiveViewEvent;
import oracle.ide.view.ActiveViewListener;
import oracle.ide.view.View;
import oracle.ide.view.ViewSelectionEvent;
import oracle.ide.view.ViewSelectionListener;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;
import oracle.javatools.util.FormatBundle;
import oracle.javatools.util.Log;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.service.Editors;
import oracle.jdeveloper.audit.service.Violation;
import oracle.jdevimpl.audit.util.Cache;

/**
 * A Dockable Window showing the status issues of the focused node.
 */
public class StatusWindow extends DockableWindow 
    implements Controller, ContextMenuListener, ActiveViewListener, 
        ViewSelectionListener, IssueListener, Observer, 
        MouseListener, ListSelectionListener {
    /**
     * View identifier handed to the dockable window base constructor.
     */
    public static final String VIEW_ID = "STATUS.STATUS";

    /**
     * The view that last changed the node focus.
     */
    private View focusedView;
    
    /**
     * The most recently active view.
     */
    private View activeView;
    
    /**
     * The workspace of the focused node.
     */
    private Workspace workspace;
    
    /**
     * The project of the focused node.
     */
    private Project project;
    
    /**
     * The focused node.
     */
    private Node node;
            
    /**
     * The file of the focused node.
     */
    private URL file;
    
    /**
     * The label of the focused object.
     */
    private String label;
    
    /**
     * One listener instance is kept so that the same object can be removed from the old node when
     * focus moves.
     */
    private NodeListener nodeListener = new FocusNodeListener();
    
    // contents of the GUI.
    private JPanel component;
    /**
     * Null until getGUI builds the UI, so getToolbar returns null before then.
     */
    private Toolbar toolbar;
    private StatusTable table;
    /**
     * Hidden unless the current issue list reports optional analyses; its popup holds wrappers
     * around their transforms.
     */
    private MenuToolButton incompleteButton;
    
    // cached menu handling actions.
    private ContextMenu contextMenu;
    /**
     * Starts disabled; valueChanged and update enable it only when exactly one selected row has
     * transforms.
     */
    private IdeAction fixAction; 
    private IdeAction gotoSourceAction; 
    private IdeAction incompleteAction; 
    /**
     * One toggle per severity in SEVERITIES order, each tagged with its Severity under the key
     * Severity.class.getName(); update and handleEvent recognise filter actions by that tag.
     */
    private List<IdeAction> filterActions;
    
    /**
     * The enum range from ERROR through ADVISORY inclusive, in declaration order; these are the
     * severities offered as filters.
     */
    private final EnumSet<Severity> SEVERITIES = 
        EnumSet.range(Severity.ERROR, Severity.ADVISORY);
    /**
     * Used for a severity only when the cache holds no stored choice for it.
     */
    private final EnumSet<Severity> DEFAULT_FILTER = 
        EnumSet.range(Severity.ERROR, Severity.INCOMPLETE);
    /**
     * Shared by reference with every StatusTableModel built here; handleEvent mutates it and
     * pushes it to the current model.
     */
    private EnumSet<Severity> filter;
    
    /**
     * Prefix for the cache keys of filter choices, e.g. a severity whose toString is ERROR is
     * stored under "status.window.error".
     */
    private static final String CACHE_PREFIX = "status.window.";
    
    /**
     * Shown whenever no file is focused; built with null file, project, workspace and issues.
     */
    private StatusTableModel emptyModel;
    
    private static final FormatBundle BUNDLE = 
        new FormatBundle(StatusBundle.class);
    private static final Log LOG = new Log("status-ui");

    /**
     * Constructs the Status Window.
     */
    public StatusWindow() {
        super(VIEW_ID);
        setType(32);
    }

    // --------------------------
    //        DockableWindow
    // --------------------------

    public String getTabName() {
        // Tab text comes from the resource bundle rather than from the focused file.
        return BUNDLE.get("status.window.tab.label");
    }

    public Icon getTabIcon() {
        return OracleIcons.getIcon("unknownstatus.png");
    }

    public String getTitleName() {
        // label is set from the node's short label in setFocus and nulled in clearFocus, so the
        // title falls back to the null-title text when nothing is focused.
        if (label == null)
            return BUNDLE.get("status.window.null.title");
        return BUNDLE.get("status.window.title", label);
    }
    
    public Toolbar getToolbar() {
        return toolbar;
    }
    
    public HelpInfo getHelpInfo() {
        return new HelpInfo("f1_idestatuswindow_html");
    }

    public ContextMenu getContextMenu() {
        // Created lazily; getGUI registers this window as its listener, and the mouse handlers
        // show this same instance.
        if (contextMenu == null)
            contextMenu = new ContextMenu();
        return contextMenu;
    }

    public Component getGUI() {
        LOG.trace("getting UI");
        // The UI is built once; later calls return the same panel.
        if (this.component == null) {
            // get the filter severities
            filter = EnumSet.noneOf(Severity.class);
            for (Severity severity : SEVERITIES) {
                if (Cache.get(CACHE_PREFIX + severity.toString().toLowerCase(), 
                        DEFAULT_FILTER.contains(severity)))
                    filter.add(severity);
            }
            
            LOG.trace("creating actions");
            // create the filter actions and the fix action.
            filterActions = new ArrayList<IdeAction>();
            for (Severity severity : SEVERITIES) {
                String name = "show-" + severity.toString().toLowerCase();
                // Each filter gets its own command id, e.g. "status.show-error" for a severity
                // whose lower-cased toString is error.
                int cid = Ide.findOrCreateCmdID("status." + name);
                Integer mnemonic = null;
                String label = BUNDLE.get(name + ".label");
                IdeAction action = IdeAction.get(cid,
                    null,            // accelerator
                    label,           // text
                    null,            // short description
                    mnemonic,        // mnemonic
                    severity.getIcon(),  // small icon
                    null,            // large icon
                    true);           // default enabled 
                action.addController(this);
                // "State" mirrors the filter set; handleEvent reads it back to decide whether to
                // add or remove the severity.
                action.putValue("Check", Boolean.TRUE);
                action.putValue("State", filter.contains(severity));
                action.putValue(Action.SHORT_DESCRIPTION, label);
                action.putValue(Severity.class.getName(), severity);
                filterActions.add(action);
            }
            
            // Disabled at first; the fixes themselves are run from the fix button's popup or the
            // context menu, not from this action.
            fixAction = IdeAction.get(     
                    Ide.findOrCreateCmdID("status.fix"),
                    null,       // accelerator
                    BUNDLE.get("fix.label"),  // text
                    null,       // short description
                    null,       // mnemonic
                    OracleIcons.getIcon("fix.png"),
                    null,       // large icon
                    false);     // default enabled
            fixAction.addController(this);
            
            // Disabled at first; the table binds it to the Enter key below.
            gotoSourceAction = IdeAction.get(     
                Ide.findOrCreateCmdID("status.goto-source"),
                null,       // accelerator
                BUNDLE.get("goto-source.label"), // text
                null,       // short description
                null,       // mnemonic
                null,
                null,       // large icon
                false);     // default enabled
            gotoSourceAction.addController(this);
            
            // Its name is later replaced by an HTML list of optional-analysis messages in
            // updateIssues.
            incompleteAction = IdeAction.get(     
                Ide.findOrCreateCmdID("status.incomplete"),
                null,       // accelerator
                BUNDLE.get("incomplete.label"), // text
                null,       // short description
                null,       // mnemonic
                OracleIcons.getIcon("incompletestatus.png"),
                null,       // large icon
                true);      // default enabled
            incompleteAction.addController(this);
            
            LOG.trace("creating UI");
            // create the toolbar.
            this.component = new JPanel(new BorderLayout());
            LOG.trace("creating status panel");
            toolbar = new Toolbar();
            for (IdeAction action : filterActions)
                toolbar.addToggleButton(action);
            toolbar.addSeparator();
            MenuToolButton fixButton = new MenuToolButton(fixAction);
            // The popup is filled when it opens, from the selected row, and emptied when it
            // closes.
            fixButton.addPopupMenuListener(new FixButtonListener(fixButton));
            toolbar.add(fixButton);
            // Glue pushes the incomplete button to the right edge of the toolbar.
            toolbar.add(Box.createHorizontalGlue());
            incompleteButton = new MenuToolButton(incompleteAction);
            toolbar.add(incompleteButton);
            // Stays hidden until updateIssues finds optional analyses.
            incompleteButton.setVisible(false);
            
            // create the table.
            emptyModel = 
                    new StatusTableModel(null, null, null, filter, null);
            table = new StatusTable(emptyModel);
            ListSelectionModel selectionModel = table.getSelectionModel();
            selectionModel.setSelectionMode(
                    ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            // Selection changes drive valueChanged, which enables or disables the fix and
            // goto-source actions.
            selectionModel.addListSelectionListener(this);
            // Enter maps to the name "goto-source", which the action map resolves to
            // gotoSourceAction.
            table.getInputMap().put(
                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "goto-source");
            table.getActionMap().put("goto-source", gotoSourceAction);
            JScrollPane scrollPane = new JScrollPane(table);
            scrollPane.setBorder(BorderFactory.createEmptyBorder());
            JViewport viewport = scrollPane.getViewport();
            // The viewport is painted like the table so the area below the last row matches.
            viewport.setBackground(table.getBackground());
            scrollPane.setViewportBorder(BorderFactory.createEmptyBorder(2, 1, 2, 1));
            
            this.component.add(toolbar, BorderLayout.NORTH);
            this.component.add(scrollPane, BorderLayout.CENTER);
            
            // finally, listen for context menus and mouse events.
            getContextMenu().addContextMenuListener(this);
            // Observing the workspace collection lets update react when the focused workspace is
            // removed; setFocus also attaches to the focused workspace to see project removal.
            Ide.getWorkspaces().attach(this);
            // Listening on table, header, panel and viewport lets a popup trigger anywhere in the
            // window open the context menu.
            table.addMouseListener(this);
            table.getTableHeader().addMouseListener(this);
            this.component.addMouseListener(this);
            viewport.addMouseListener(this);
        }
        return this.component;
    }

    /**
     * Replaces the table contents, then refreshes the title, which depends on label.
     */
    private void setIssues(URL file, Project project, 
            Workspace workspace, IssueList issues) {
        updateIssues(file, project, workspace, issues);
        fireTitleChangeListener();
    }


    // --------------------------
    // JavaDeveloper Context
    // --------------------------

    public Context getContext(EventObject event) {
        // The context carries the focused workspace, project and node (all null when nothing is
        // focused) plus the event; update checks the event's source for goto-source.
        Context context = new Context(this, workspace, project, node);
        context.setEvent(event);
        return context;
    }


    // --------------------------
    // JavaDeveloper Listeners
    // --------------------------
    
    /**
     * listen for changes to the window's state so we can update the focused and 
     * active views accordingly.
     */
    public void stateChange(int newState) {
        LOG.trace("state changed to {0}", newState);
        // The base class handles the state first.
        super.stateChange(newState);
        switch (newState) {
            // Per the trace text, 1 means shown: subscribe to active-view changes and adopt the
            // last active view at once, because no event will arrive for a view that is already
            // active.
            case 1:
                LOG.trace("status window shown");
                Ide.getMainWindow().addActiveViewListener(this);
                setView(Ide.getMainWindow().getLastActiveView());
                break;
              
            case 2:
                LOG.trace("status window hidden");
                break;
              
            case 3:
                LOG.trace("status window closed");
                // On close, all view listeners and the focus are dropped; on hide (case 2) they
                // are kept, so the window stays current.
                Ide.getMainWindow().removeActiveViewListener(this);
                clearView();
                break;
        }
    }
    
    /**
     * listen for changes to the workspace and project, so we can change the 
     * focused node when the workspace/project is removed.
     */
    public void update(Object observed, UpdateMessage change) {
        // Only CHILD_REMOVED matters, and objects are compared by identity; removing either the
        // focused workspace or its project clears the focus.
        if (change.getMessageID() == UpdateMessage.CHILD_REMOVED) {
            for (Object object : change.getRemoveObjects()) {
                if (object == workspace) {
                    LOG.trace("workspace {0} removed", workspace);
                    clearFocus();
                } else if (object == project) {
                    LOG.trace("project {0} removed", project);
                    clearFocus();
                }
            }
        }
    }
          
    /**
     * listen for changes to the active view, and listen for selection changes
     * in the active view.
     */
    public void activeViewChanged(ActiveViewEvent event) {
        View view = event.getNewView();
        LOG.trace("active view changed to {0}", view);
        // Activating the status window itself must not make it the tracked view, or its own
        // context would replace the focus.
        if (view != this)
            setView(view);
    }
  
    /**
     * listen for selection changes in the focused and active views.  See 
     * {@link #setView(View)} for more information.
     */
    public void viewSelectionChanged(ViewSelectionEvent event) {
        View view = event.getView();
        LOG.trace("view selection changed in {0} to {1}", view, event.getSelection());
        // Any selection change re-runs setView, which refocuses only if the view's context is
        // focusable.
        setView(view);
    }
    
    /**
     * When the status of the focus changes, update the window.
     */
    public void statusChanged(
            final URL file, final Project project, final Workspace workspace,
            final IssueList issues) {
        LOG.trace("status changed {0}", issues);
        // The update is deferred to the event thread. The match against the focused file, project
        // and workspace is made when run() executes, so results for a file that lost focus
        // meanwhile are dropped.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Files are compared with URLFileSystem.equals; project and workspace by identity.
                if (URLFileSystem.equals(StatusWindow.this.file, file) &&
                        StatusWindow.this.project == project && 
                        StatusWindow.this.workspace == workspace) {
                    LOG.trace("updating table for status changed {0}", issues);
                    StatusWindow.this.setIssues(file, project, workspace, issues);
                }
            }
        });
    }


    // --------------------------
    // Status Window State
    // --------------------------
    
    /**
     * Sets the focused view.  If the view is "focusable", then the focused view
     * listens for the view's selection, otherwise only the active view is listened
     * to.
     * 
     * @param view a view
     */
    private void setView(View view) {
        // Two cases. If the context is focusable, the view becomes both active and focused: the
        // selection listener moves from the old active view to it, and the old focused view loses
        // its listener unless it was the active one (already removed) or null. Otherwise only the
        // active-view listener moves, and focus and focusedView stay unchanged. E.g. select a file
        // in a navigator, then click a non-focusable view: the table still shows that file.
        Context context = view.getContext();
        LOG.trace("setting view {0}, context {1}", view, context);
        if (isFocusable(context)) {
            if (view != activeView) {
                if (activeView != null)
                    activeView.removeViewSelectionListener(this);
                view.addViewSelectionListener(this);
            }
            if (view != focusedView)
                if (focusedView != activeView && focusedView != null)
                    focusedView.removeViewSelectionListener(this);
            // setFocus returns early when file, project and workspace are unchanged, so
            // reselecting the same file does not rebuild the table.
            setFocus(context);
            focusedView = view;
            LOG.trace("focused and active view {0}", view);
        } else {
            if (view != activeView) {
                if (activeView != null)
                    activeView.removeViewSelectionListener(this);
                view.addViewSelectionListener(this);
            }
            LOG.trace("focused view {0}, active view {1}", focusedView, view);
        }
        activeView = view;
    }
    
    /**
     * Clears the focused and active views.
     */
    private void clearView() {
        LOG.trace("clearing focused view {0}, active view {1}", focusedView, activeView);
        // Both views lose the listener; focus is cleared only when a focused view existed.
        if (activeView != null)
            activeView.removeViewSelectionListener(this);
        if (focusedView != null) {
            focusedView.removeViewSelectionListener(this);
            clearFocus();
            focusedView = null;
        }
        activeView = null;
    }
    
    /**
     * Gets whether the context is focusable (i.e. a single selected node, not
     * the workspace, project, or a selected object).
     * @param context a context
     * @return whether the context is focusable
     */
    private boolean isFocusable(Context context) {
        return focusableNode(context) != null;
    }
          
    /**
     * Gets the focusable node for the context.  This is a single selected node, not
     * the workspace, project, or a selected object.
     * @param context
     * @return the focusable node, or <code>null</code>
     */
    private Node focusableNode(Context context) {
        // No workspace means nothing is focusable.
        Workspace workspace = context.getWorkspace();
        if (workspace == null)
            return null;
        
        Project project = context.getProject();
        Element[] selection = context.getSelection();
        Node node = context.getNode();
        // With no selection, the context node is used unless it is the project or workspace. A
        // single Node selection replaces the context node, while a single non-Node selection keeps
        // it. With several items, a Node first item gives null, and otherwise the context node is
        // kept. E.g. two selected files give null.
        switch (selection.length) {
        case 0:
            if (node == null || node == project || node == workspace)
                return null;
            break;
        case 1:
            if (selection[0] instanceof Node)
                node = (Node)selection[0];
            break;
        default:
            if (selection[0] instanceof Node)
                return null;
            break;
        }
        // Last check: the node must exist, have a URL, and not be the project or workspace itself.
        return (node == null || node.getURL() == null ||
                node == project || node == workspace) ? null : node;
    }
    
    /**
     * Sets the focused node to the visible context.
     * @param context the visible context
     */
    private void setFocus(Context context) {
        // The node is dereferenced, so callers must ensure isFocusable(context) first, as setView
        // does.
        Node node = focusableNode(context);
        URL file = node.getURL();
        Project project = context.getProject();
        Workspace workspace = context.getWorkspace();
        setFocus(file, node, project, workspace);
    }
    
    /**
     * Sets the focused file and listens to issues for the file.
     * 
     * @param file the focused file
     * @param project the file's project
     * @param workspace the project's workspace
     */
    private void setFocus(URL file, Node node, Project project, Workspace workspace) {
        // Refocusing on the same file, project and workspace is a no-op.
        if (URLFileSystem.equals(file, this.file) &&
            project == this.project &&
            workspace == this.workspace) {
            return;
        } else {
            LOG.trace("setting focus to {0}", file);
            StatusManager manager = StatusManager.getStatusManager();
            
            // clear the old focus.
            LOG.trace("clearing old focus from {0}", this.file);
            // The old registrations are undone before the new ones are made, so the window listens
            // to at most one file, node and workspace at a time.
            manager.removeIssueListener(
                    this.file, this.project, this.workspace, this);
            if (this.node != null)
                this.node.removeNodeListener(nodeListener);
            if (this.workspace != null)
                this.workspace.detach(this);
            
            // focus the new node.
            workspace.attach(this);
            node.addNodeListener(nodeListener);
            // addIssueListener returns the file's current issues, which fill the table now; later
            // changes arrive through statusChanged.
            IssueList issues = manager.addIssueListener(
                    file, project, workspace, this, this);
            // Fields are assigned after registration; statusChanged compares against them on the
            // event thread.
            this.workspace = workspace;
            this.project = project;
            this.node = node;
            this.file = file;
            this.label = node.getShortLabel();
            
            // The label was set above, so the refreshed title names the new file.
            setIssues(file, project, workspace, issues);
            fireTitleChangeListener();
        }
    }
    
    /**
     * Clears the focused node.
     */
    private void clearFocus() {
        // Undoes the registrations made by setFocus, in the same order.
        LOG.trace("clearing focus from {0}", file);
        StatusManager.getStatusManager().removeIssueListener(
                file, project, workspace, this);
        if (node != null)
            node.removeNodeListener(nodeListener);
        if (workspace != null)
            workspace.detach(this);
        
        file = null;
        node = null;
        project = null;
        workspace = null;
        label = null;
        // Fields are nulled first, so this shows emptyModel and the null title.
        updateIssues(file, project, workspace, null);
        fireTitleChangeListener();
    }
    
    /**
     * Updates the table of issues.
     * @param issues the issues
     */
    public void updateIssues(URL file, Project project, 
            Workspace workspace, IssueList issues) {
        // A new model is built for every non-null issue list, sharing the filter set; null issues
        // switch back to emptyModel and hide the incomplete button.
        TableModel model;
        if (issues == null) {
            model = emptyModel;
            incompleteButton.setVisible(false);
            incompleteButton.removeAllPopupItems();
        }
        else {
            model = new StatusTableModel(file, project, workspace, filter, issues);
            Collection<Issue> optionalAnalyses = issues.getOptionalAnalyses();
            if (optionalAnalyses.isEmpty()) {
                incompleteButton.setVisible(false);
                incompleteButton.removeAllPopupItems();
            } else {
                incompleteButton.setVisible(true);
                // The popup is cleared first so items from the previous issue list do not
                // accumulate.
                incompleteButton.removeAllPopupItems();
                // labelSet removes duplicates by name across all optional analyses; the first
                // transform with a given label is the one wrapped.
                Set<String> labelSet = new HashSet<String>();
                // Messages are joined as HTML lines, e.g. messages A and B give
                // "<html>A<br>B<br></html>".
                StringBuilder builder = new StringBuilder("<html>");
                for (Issue issue : optionalAnalyses) {
                    builder.append(issue.getMessage()).append("<br>");
                    for (Action action : issue.getTransforms()) {
                        String label = (String)action.getValue(Action.NAME);
                        if (labelSet.add(label)) {
                            // Command ids are numbered by the count of unique labels so far, e.g.
                            // the first unique label gets "status.window.transform-1" and the
                            // second "-2".
                            int cid = Ide.findOrCreateCmdID("status.window.transform-" + 
                                    labelSet.size());
                            IdeAction wrapperAction = IdeAction.get(     
                                    cid, null, label, null, null, null, null, false);
                            wrapperAction.putValue(Action.NAME, label);
                            wrapperAction.putValue(Action.SMALL_ICON, action.getValue(Action.SMALL_ICON));
                            // The original transform is stored under Action.class.getName();
                            // update and handleEvent recognise wrappers by this key, and
                            // handleEvent forwards to it.
                            wrapperAction.putValue(Action.class.getName(), action);
                            wrapperAction.setEnabled(true);
                            wrapperAction.addController(this);
                            incompleteButton.addPopupItem(wrapperAction);
                        }
                    }
                }
                builder.append("</html>");
                incompleteAction.setName(builder.toString());
            }
        }
        // The model is swapped only after the incomplete button is updated.
        table.setModel(model);
    }
    
    private void gotoSourceAtRow(int row) {
        // Row bounds are checked because rowAtPoint returns -1 for a point outside any row.
        if (row < 0 || row >= table.getRowCount())
            return;
            
        StatusTableModel model = table.getStatusModel();
        Issue issue = model.getIssueAt(row);
        boolean success;
        // Violations open at their focus location, falling back to the general location; other
        // issues open the model's file in an editor at the issue's offset and length.
        if (issue instanceof Violation) {
            Violation violation = (Violation)issue;
            Location location = violation.getFocusLocation();
            if (location == null)
                location = violation.getLocation();
            success = location.getModel().edit(location);
        } else {
            URL file = model.getFile();
            Node node = NodeFactory.find(file);
            LOG.trace("opening {0} in code editor", file);
            success = Editors.editNode(model.getWorkspace(),
                    model.getProject(), node, issue.getOffset(), issue.getLength(), false);
        }
        // On failure, the status bar names the file and the toolkit beeps.
        if (!success) {
            Ide.getStatusBar().setText(BUNDLE.get("goto-source.uneditable-file.message",
                    URLFileSystem.getFileName(model.getFile())));
            Toolkit.getDefaultToolkit().beep();
        }
    }

    // --------------------------
    // Mouse Listening
    // --------------------------
    
    public void mouseClicked(MouseEvent e) {
        // A double-click on the table goes to source; otherwise a popup trigger opens the context
        // menu.
        if (e.getClickCount() == 2 && e.getSource() == table) {
            gotoSourceAtRow(table.rowAtPoint(e.getPoint()));
        }
        else if (e.isPopupTrigger())
            getContextMenu().show(getContext(e));
    }

    public void mouseEntered(MouseEvent mouseEvent) {}

    public void mouseExited(MouseEvent mouseEvent) {}
    
    /**
     * Popup triggers are checked on press, release and click, because Swing platforms report the
     * trigger on different mouse events.
     */
    public void mousePressed(MouseEvent mouseEvent) {
        if (mouseEvent.isPopupTrigger())
            getContextMenu().show(getContext(mouseEvent));
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger())
            getContextMenu().show(getContext(e));
    }

    
    // --------------------------
    // Controller Implementation
    // --------------------------
    
    public boolean update(IdeAction action, Context context) {
        // Filter actions are always claimed, and their enabled state is left as it is.
        if (action.getValue(Severity.class.getName()) != null) {
            return true;
        }
        if (action == fixAction) {
            int[] rows = table.getSelectedRows();
            // Enabled only for exactly one valid selected row whose issue has transforms.
            fixAction.setEnabled(
                    rows.length == 1 && rows[0] >= 0 && rows[0] < table.getRowCount() &&
                    table.getStatusModel().getIssueAt(rows[0]).hasTransforms());
            return true;
        }
        if (action == gotoSourceAction) {
            int[] rows = table.getSelectedRows();
            // Also requires the event to come from the table, so the menu entry is disabled when
            // the menu is opened from the header or empty space.
            gotoSourceAction.setEnabled(
                    context.getEvent().getSource() == table &&
                    rows.length == 1 && rows[0] >= 0 && rows[0] < table.getRowCount());
            return true;
        }
        // Wrapped transforms from the incomplete popup are claimed; returning false leaves any
        // other action to other controllers.
        if (action.getValue(Action.class.getName()) != null) {
            return true;
        }
        return false;
    }

    public boolean handleEvent(IdeAction action, Context context) {
        // Filter toggles copy the action's State into the shared filter set, push it to the
        // current model, and persist it under the severity's cache key.
        Severity severity = (Severity)action.getValue(Severity.class.getName());
        if (severity != null) {
            boolean selected = (Boolean)action.getValue("State");
            if (selected)
                filter.add(severity);
            else
                filter.remove(severity);
            table.getStatusModel().setFilter(filter);
            Cache.put(CACHE_PREFIX + severity.toString().toLowerCase(), selected);
            return true;
        }
        if (action == fixAction) {
            return true;
        }
        if (action == gotoSourceAction) {
            // Beeps unless exactly one valid row is selected.
            int[] rows = table.getSelectedRows();
            if (rows.length != 1 ||
                rows[0] < 0 || rows[0] >= table.getRowCount())
                Toolkit.getDefaultToolkit().beep();
            else
                gotoSourceAtRow(rows[0]);
            return true;
        }
        if (action.getValue(Action.class.getName()) != null) {
            ((Action)action.getValue(Action.class.getName())).actionPerformed(null);
            return true;
        }
        return false;
    }

    public boolean handleDefaultAction(Context context) {
        // do nothing
        LOG.trace("handle default action {0}, context {1}", this, context);
        // Returning false leaves the default action to others.
        return false;
    }

    
    // ------------------------------
    // Context Menu Listener
    // ------------------------------

    public void menuWillHide(ContextMenu menu) {
        // do nothing
    }
    
    public void menuWillShow(ContextMenu menu) {
        // Only menus whose context view is this window get entries.
        if (menu == null)
            return;
        Context context = menu.getContext();
        if (context == null || context.getView() != this)
            return;

        // add the fixes, filter, and goto-source to the menu.
        final float FIX_SECTION = 1.0f;
        final float FILTER_SECTION = 2.0f;
        final float GOTO_SOURCE_SECTION = 3.0f;
        int[] rows = table.getSelectedRows();
        // Fix items are rebuilt on each show from the one selected issue, using each transform's
        // short description as the tooltip.
        if (rows.length == 1 && rows[0] >= 0 && rows[0] < table.getRowCount()) {
            Issue issue = 
                table.getStatusModel().getIssueAt(rows[0]);
            if (issue.hasTransforms()) {
                for (Action transform : issue.getTransforms()) {
                    JMenuItem menuItem = menu.createMenuItem(new FixAction(transform));
                    menuItem.setToolTipText((String)transform.getValue(Action.SHORT_DESCRIPTION));
                    menu.add(menuItem, FIX_SECTION);
                }
            }
        }
        
        for (IdeAction action : filterActions) {
            // Filter items wrap the toolbar actions so the menu shows their check state without
            // the severity icon.
            JMenuItem menuItem = menu.createMenuItem(new IconlessToggleAction(action));
            menu.add(menuItem, FILTER_SECTION);
        }
        menu.add(menu.createMenuItem(gotoSourceAction), GOTO_SOURCE_SECTION);
    }
    
    /**
     * When row selection occurs, update the actions for selection.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events during a drag are ignored; actions update once the selection
        // settles.
        if (e.getValueIsAdjusting())
            return;
        int[] rows = table.getSelectedRows();
        // Exactly one valid row enables goto-source, and enables fix only if that issue has
        // transforms; any other selection disables both.
        if (rows.length == 1 && rows[0] >= 0 && rows[0] < table.getRowCount()) {
            fixAction.setEnabled(table.getStatusModel()
                .getIssueAt(rows[0]).hasTransforms());
            gotoSourceAction.setEnabled(true);
        } else {
            fixAction.setEnabled(false);
            gotoSourceAction.setEnabled(false);
        }
    }
    
    /**
     * Fills the fix button's popup with the fixes of the selected issue.
     */
    private class FixButtonListener implements PopupMenuListener {
        /**
         * The fix toolbar button whose popup this listener fills and empties.
         */
        private MenuToolButton button;

        public FixButtonListener(MenuToolButton button) {
            super();
            this.button = button;
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
            // The popup is emptied on both cancel and hide, so it holds no items between openings.
            button.removeAllPopupItems();
        }
        
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            button.removeAllPopupItems();
        }
        
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            button.removeAllPopupItems();
            // getSelectedRow gives the first selected row, so with several rows selected the fixes
            // of the first one are offered.
            int row = table.getSelectedRow();
            if (row < 0)
                return;
            Issue issue = 
                table.getStatusModel().getIssueAt(row);
            if (issue.hasTransforms()) {
                for (Action transform : issue.getTransforms())
                    button.addPopupItem(new FixAction(transform));
            }
        }
    }
    
    /**
     * Follows the focused node when it is deleted, closed or renamed.
     */
    private class FocusNodeListener extends NodeListener {
        public void nodeDeleted(NodeEvent e) {
            // Deletion or closing of the focused node clears the focus.
            clearFocus();
        }

        public void nodeWillClose(NodeEvent e) {
            clearFocus();
        }
        
        public void nodeRenamed(NodeEvent e, URL oldUrl, URL newUrl) {
            // A rename refocuses on the node at the new URL in the same project and workspace;
            // setFocus sees a different URL and re-registers. If no node is found there, focus is
            // cleared.
            Node newNode = NodeFactory.find(newUrl);
            if (newNode != null)
                setFocus(newUrl, newNode, project, workspace);
            else
                clearFocus();
        }
    }
    
    /**
     * Name, icon, tooltip and enabled state are copied from the delegate once, at construction;
     * running the action forwards the event to the delegate.
     */
    private static class FixAction extends ToggleAction {
        private Action delegate;
        
        public FixAction(Action delegate) {
            super((String)delegate.getValue(Action.NAME),
                    (Icon)delegate.getValue(Action.SMALL_ICON));
            this.delegate = delegate;
            putValue(Action.SHORT_DESCRIPTION,
                    delegate.getValue(Action.SHORT_DESCRIPTION));
            setEnabled(delegate.isEnabled());
        }
        
        public void actionPerformed(ActionEvent e) {
            delegate.actionPerformed(e);
        }
    }
    
    /**
     * Wraps a filter action for menus, hiding its icon.
     */
    private class IconlessToggleAction extends ToggleAction {
        /**
         * All values are read from and written to the wrapped filter action except SMALL_ICON, so
         * the menu item and toolbar toggle share one State value. action is null while the super
         * constructor runs, so any overridden call made then returns null, does nothing or gives
         * no keys.
         */
        private IdeAction action;
        public IconlessToggleAction(IdeAction action) {
            super(action);
            this.action = action;
        }
        
        public void actionPerformed(ActionEvent e) {
            action.actionPerformed(e);
        }
        
        public Object getValue(String key) {
            if (action != null && key != SMALL_ICON)
                return action.getValue(key);
                else
                return null;
          }
        
        public void putValue(String key, Object newValue) {
            if (action == null)
                return;
            action.putValue(key, newValue);
        }
        
        public Object[] getKeys() {
            if (action == null)
                return new Object[0];
            return action.getKeys();
        }
    }
}
