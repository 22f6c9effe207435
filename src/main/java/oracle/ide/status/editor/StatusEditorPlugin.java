/*
 * Connects code-audit results to one code editor pane. It registers with the status manager for
 * the open file, turns each reported issue into an EditorViolation snapshot resolved against the
 * text buffer, and paints the snapshots as text highlights, overview-margin marks and gutter
 * icons. The snapshots are kept sorted by focus location in a ViolationList, so tooltips, gutter
 * menus and the code-assist pop-up can find the ones under an offset or within a line and offer
 * their fixes as menu items. install must run first because it sets the editor field that the
 * drawing and lookup code reads; deinstall nulls it again, after which setViolations and
 * redecorate return at once. Change events from the preferences, the highlight registry, the
 * editor and the fix filter trigger partial redraws: gutter only, text area only, or both.
 */
package oracle.ide.status.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.BadLocationException;

import oracle.ide.Context;
import oracle.ide.ceditor.CEToolTipProvider;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.CodeEditorGutter;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.MenuItem;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.performance.PerformanceLogger;
import oracle.ide.status.AssistListener;
import oracle.ide.status.StalenessListener;
import oracle.ide.status.StatusManager;
import oracle.javatools.buffer.ExpiredTextBufferException;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.EditorProperties;
import oracle.javatools.editor.FileOverviewMargin;
import oracle.javatools.editor.FileOverviewMark;
import oracle.javatools.editor.gutter.Gutter;
import oracle.javatools.editor.gutter.GutterColumn;
import oracle.javatools.editor.gutter.GutterColumnListener;
import oracle.javatools.editor.gutter.GutterMark;
import oracle.javatools.editor.highlight.HighlightLayer;
import oracle.javatools.editor.highlight.HighlightRegistry;
import oracle.javatools.editor.highlight.HighlightStyle;
import oracle.javatools.editor.plugins.EditorPlugin;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.util.ArrayMap;
import oracle.javatools.util.FormatBundle;
import oracle.javatools.util.Log;
import oracle.jdeveloper.audit.AuditManager;
import oracle.jdeveloper.audit.AuditPreferences;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.analyzer.Severity;
import oracle.jdeveloper.audit.analyzer.StyleCategory;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.ModelAdapter;
import oracle.jdeveloper.audit.model.TextFileModelAdapter;
import oracle.jdeveloper.audit.service.TransformAction;
import oracle.jdeveloper.audit.service.Transformer;
import oracle.jdeveloper.audit.service.TransformerListener;
import oracle.jdeveloper.audit.service.Violation;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdevimpl.audit.AuditBundle;
import oracle.jdevimpl.audit.swing.MessageDialog;
import oracle.jdevimpl.audit.util.Strings;

/**
 * One instance serves one editor pane. It implements every listener interface itself so it can
 * register the same object with each source; stateChanged and propertyChange then tell the sources
 * apart by comparing the event source with the fields.
 */
public class StatusEditorPlugin
  implements EditorPlugin, CEToolTipProvider, CaretListener, ChangeListener,
             GutterColumnListener, PopupMenuListener, PropertyChangeListener,
             TransformerListener, StalenessListener, AssistListener
{
  /**
   * Command id to trigger code assistance.
   */
  public static final String CODE_ASSIST_COMMAND_NAME =
    "audit-assist";

  /**
   * Key to look up audit editor plugin.
   */
  public static final String AUDIT_EDITOR_PLUGIN_KEY =
    StatusEditorPlugin.class.getName();

  /**
   * Name of error category in overview margin markers, which  
   * is distinct from the name of the highlight style.
   */
  public static final String ERRORS_CATEGORY_NAME = 
    "audit-errors";

  /**
   * Name of warning category in overview margin markers, which  
   * is distinct from the name of the highlight style.
   */
  public static final String WARNINGS_CATEGORY_NAME = 
    "audit-warnings";

  /**
   * Shared by all instances. Each constructor takes the current value and then increments it, so
   * two plugins on a node labelled "A.java" are named "A.java.0" and "A.java.1" and stay
   * distinguishable in trace output.
   */
  private static int instanceCount = 0;

  private AuditPreferences preferences;
  private CodeEditor codeEditor;
  private String name;
  private TransformFilter transformFilter;
  private BasicEditorPane editor;
  private HighlightLayer highlights;
  private GutterColumn column;
  private Icon fixIcon = 
    OracleIcons.getIcon("fix.png");
  private Icon assistIcon = 
    OracleIcons.getIcon("assist.png");
  private Icon incompleteIcon = 
    OracleIcons.getIcon("incompletestatus.png");
  /**
   * Stays null until the first issue list arrives, and the readers check for null before using it.
   * setViolations replaces the whole list rather than editing it, so a reader always sees one
   * complete snapshot.
   */
  private ViolationList violations;
  /**
   * Assigned together with violations and read without a null check. The readers either test
   * violations first or, in getMarkToolTip, run only for the incomplete-analysis mark, which
   * exists only when this collection is non-empty.
   */
  private Collection<Issue> optionalAnalyses;
  /**
   * Holds the gutter marks in ascending line order, the order redecorate adds them in, so
   * caretUpdate can find the mark on a line by binary search.
   */
  private MarkList marks = new MarkList();
  /**
   * Created on the first code-assist request and reused afterwards; its items are replaced each
   * time it is shown.
   */
  private JPopupMenu popup;

  private static final Log LOG =
    new Log("editor", "editor-details");
  private static final FormatBundle BUNDLE =
    new FormatBundle(AuditBundle.class);

  /**
   * The file, project and workspace the assist listener was registered under. They are kept so
   * removeIssueListener unregisters with the same key even after the editor's context has moved
   * on.
   */
  private URL activeFile;
  private Project activeProject;
  private Workspace activeWorkspace;

  /**
   * Registers nothing: all listening starts in install. The context's node must be present,
   * because its short label becomes the start of the name used in trace output.
   */
  public StatusEditorPlugin(CodeEditor codeEditor,
                            AuditPreferences preferences,
                            TransformFilter transformFilter)
  {
    this.preferences = preferences;
    this.codeEditor = codeEditor;
    this.name =
      codeEditor.getContext().getNode().getShortLabel() + '.' + instanceCount++;
    this.transformFilter = transformFilter;
  }

  /**
   * The steps run in a fixed order. The editor field must be set first, because installGutter and
   * the other helpers read it. The highlight layer must exist before setViolations can reach
   * redecorate, which dereferences it. The issue listener is added last because it applies the
   * current issues at once.
   */
  public void install(BasicEditorPane editor)
  {
    LOG.trace("installing audit plugin for {0}", this);

    // Every helper reads this field rather than the parameter, so it must be set before any of the
    // calls below.
    this.editor = editor;

    // Remember myself.
    editor.putProperty(AUDIT_EDITOR_PLUGIN_KEY, this);
    
    // Listen for preference changes.
    preferences.addPropertyChangeListener(this);

    // Listen for highlight style changes.
    editor.getHighlightRegistry().addPropertyChangeListener(this);

    // Listen for the editor being shown or hidden and for its context changing.
    editor.addPropertyChangeListener(this);

    // Listen for fixes being hidden or shown in any editor.
    transformFilter.addChangeListener(this);

    // Auditing while editing is expected to be enabled.
    assert(preferences.isAuditWhileEditing());

    // Install highlights in body.
    highlights = this.editor.createHighlightLayer();

    // Start up.
    LOG.trace("starting audit plugin for {0}", this);
    // The gutter column exists only while the preference is on; propertyChange installs or removes
    // it when the preference flips.
    if (preferences.isShowCodeAssistanceInGutter())
    {
      installGutter();
    }

    // Hover text over highlighted code comes from getToolTipText below.
    codeEditor.addCEToolTipProvider(this);

    // Listen for changes in status.
    Context context = codeEditor.getContext();
    // The staleness listener is kept for the whole time the plugin is installed, so the margin can
    // show that analysis is running even while the editor is hidden.
    addStalenessListener(context);

    // Only listen for issues when the editor is showing.
    if (editor.isShowing()) {
        // An editor that is not showing gets its issue listener later, when propertyChange sees
        // its "ancestor" property gain a value.
        addIssueListener(context);
    }
  }

  /**
   * Registers only when the context names a file URL and a workspace; a null project is passed
   * through as is. The key is not remembered, so removeStalenessListener must be given a context
   * that resolves to the same file, project and workspace.
   */
  private void addStalenessListener(Context context) {
    if (context != null) {
      URL file = context.getNode().getURL();
      Project project = context.getProject();
      Workspace workspace = context.getWorkspace();
      if ((file != null) && (workspace != null)) {
        StatusManager.getStatusManager().addStalenessListener(file, project, workspace, this);
      }
    }
  }

  /**
   * addAssistListener returns the current issue list, and it is applied at once through
   * setViolations. The editor is therefore decorated without waiting for the first statusChanged
   * callback.
   */
  private void addIssueListener(final Context context) {
    if (context != null) {
      final URL file = context.getNode().getURL();
      final Project project = context.getProject();
      final Workspace workspace = context.getWorkspace();
      if ((file != null) && (workspace != null)) {
        final IssueList issues =
          StatusManager.getStatusManager().addAssistListener(file,
                                                             project,
                                                             workspace,
                                                             this, codeEditor);
          // These three values become the key that removeIssueListener unregisters with later.
          activeFile = file;
          activeProject = project;
          activeWorkspace = workspace;

          setViolations(issues);
        }
      }
    }

  /**
   * Reverses install. The editor and the highlight layer are nulled last. Work that statusChanged
   * has already queued with invokeLater can still run after this, and setViolations and redecorate
   * return early once the editor is null.
   */
  public void deinstall(BasicEditorPane editor)
  {
    LOG.trace("deinstalling audit plugin for {0}", this);
    
    LOG.trace("stopping audit plugin for {0}", this);

    Context context = codeEditor.getContext();

    // Uses the remembered active key, not the current context, which may already differ from the
    // one the listener was added under.
    removeIssueListener();

    removeStalenessListener(context);

    // propertyChange keeps the column in step with this preference, so its current value tells
    // whether a column was installed.
    if (preferences.isShowCodeAssistanceInGutter())
    {
      deinstallGutter();
    }

    codeEditor.removeCEToolTipProvider(this);

    // The layer belongs to this plugin, so destroying it removes every highlight added here.
    editor.destroyHighlightLayer(highlights);

    // Clear overview marks.
    clearOverviewMarks();

    // Clear overview analysis.
    clearOverviewAnalysis();

    // Stop listening for highlight style changes.
    editor.getHighlightRegistry().removePropertyChangeListener(this);

    // Stop listening to the editor and the fix filter.
    editor.removePropertyChangeListener(this);
    // Matches the addChangeListener in install; without it a fix shown or hidden in another editor
    // would redraw this one's gutter.
    transformFilter.removeChangeListener(this);

    // Stop listening for preference changes.
    preferences.removePropertyChangeListener(this);
    
    // Forget myself.
    editor.putProperty(AUDIT_EDITOR_PLUGIN_KEY, null);
    
    // From here on, the null checks on editor make any late callbacks do nothing.
    highlights = null;
    this.editor = null;
  }

  /**
   * Does nothing when no issue listener was registered, which is when addIssueListener found no
   * file or no workspace or never ran.
   */
  private void removeIssueListener() {
    if (activeFile != null && activeWorkspace != null) {
      StatusManager.getStatusManager().removeAssistListener(activeFile, activeProject,
                                                            activeWorkspace,
                                                            this);
    }
  }

  private void removeStalenessListener(Context context) {
    if (context != null) {
      URL file = context.getNode().getURL();
      Project project = context.getProject();
      Workspace workspace = context.getWorkspace();
      if ((file != null) && (workspace != null)) {
        StatusManager.getStatusManager().removeStalenessListener(file, project, workspace, this);
      }
    }
  }

  /**
   * A no-op when the editor has no overview margin.
   */
  private void clearOverviewAnalysis()
  {
    FileOverviewMargin overview =
    FileOverviewMargin.getFileOverviewMargin(editor);
    if (overview != null)
    {
      overview.clearAnalysis();
    }
  }

  /**
   * Turns on the margin's analysis indicator under the key id. Callers may be on any thread and
   * Swing components must be touched on the event thread, so the work runs directly on that thread
   * and is posted to it otherwise.
   */
  private void startOverviewAnalysis(final Object id)
  {
    // Start analysis.
    Runnable r = new Runnable()
      {
        public void run()
        {
          FileOverviewMargin overview =
            FileOverviewMargin.getFileOverviewMargin(editor);
          if (overview != null)
          {
            // Clearing first means a new run replaces any earlier analysis state instead of
            // stacking on it.
            overview.clearAnalysis();
            overview.startAnalysis(id,
                                   BUNDLE.get("editor.start-analysis.label"));
          }
        }
      };
    if (SwingUtilities.isEventDispatchThread())
    {
      r.run();
    }
    else
    {
      SwingUtilities.invokeLater(r);
    }
  }

  /**
   * The margin matches a stop with its start by id, which is why every caller passes this plugin.
   */
  private void stopOverviewAnalysis(final Object id)
  {
    // Stop analysis.
    Runnable r = new Runnable()
      {
        public void run()
        {
          FileOverviewMargin overview =
            FileOverviewMargin.getFileOverviewMargin(editor);
          if (overview != null)
          {
            overview.stopAnalysis(id);
          }
        }
      };
    if (SwingUtilities.isEventDispatchThread())
    {
      r.run();
    }
    else
    {
      SwingUtilities.invokeLater(r);
    }
  }

  /**
   * Clears only the two audit categories, so marks that other code puts in the same margin stay.
   */
  private void clearOverviewMarks()
  {
    FileOverviewMargin overview =
      FileOverviewMargin.getFileOverviewMargin(editor);
    if (overview != null)
    {
      overview.clearMarks(ERRORS_CATEGORY_NAME);
      overview.clearMarks(WARNINGS_CATEGORY_NAME);
    }
  }

  /**
   * The column is reserved at the width of the widest of the three icons, so it keeps its width
   * whichever icon a line shows. For example, icon widths of 16, 16 and 12 give 16.
   */
  private void installGutter()
  {
    // Create gutter column..
    CodeEditorGutter gutter = codeEditor.getGutter();
    column = gutter.createGutterColumn("lightbulb", this);
    
    int width = Math.max(Math.max(fixIcon.getIconWidth(),
                                  assistIcon.getIconWidth()),
                                  incompleteIcon.getIconWidth());
    column.setReservedWidth(width);
    
    // The caret listener is needed only while a gutter exists: it reveals the assist icon on the
    // caret's line.
    editor.addCaretListener(this);
  }

  /**
   * Undoes installGutter. caretMark is dropped because it belongs to the column being removed.
   */
  private void deinstallGutter()
  {
    // Stop listening for caret movements.
    editor.removeCaretListener(this);
    
    // Remove gutter column.
    CodeEditorGutter gutter = codeEditor.getGutter();
    // The gutter can be gone already while the editor is being torn down.
    if (gutter != null)
    {
      gutter.removeGutterColumn(column);
    }

    column = null;
    caretMark = null;
  }
  
  /**
   * Builds a fresh ViolationList with one EditorViolation per issue, so every entry of the list
   * must be a Violation. The snapshots share one State, which holds the read lock on whichever
   * model they resolve against.
   */
  private void setViolations(IssueList issues) {
    if (editor == null) {
      // Can happen when deactivated before background thread runs.
        return;
    }

    // A stale list starts the margin's analysis indicator. It stays on until a list that is not
    // stale arrives and the check at the end of this method stops it.
    if (issues.isStale()) {
        startOverviewAnalysis(this);
    }

    violations = new ViolationList();

    // dispose in the finally block releases the read lock even when a constructor throws, for
    // example with ExpiredTextBufferException. In that case redecorate below is not reached.
    final EditorViolation.State state = new EditorViolation.State();
    try {
      for (int i = 0; i < issues.size(); i++) {
        EditorViolation violation = new EditorViolation((Violation) issues.getIssueAt(i), state);
        violations.addViolation(violation);
      }
    } finally {
      state.dispose();
    }

    // Optional analyses are pending checks; they appear as the incomplete-status gutter icon and
    // as extra pop-up actions.
    optionalAnalyses = issues.getOptionalAnalyses();

    // Update the visual presentation
    redecorate(true, true);

    // Stopped only after redecorate, so the indicator does not go off before the new marks are
    // drawn.
    if (!issues.isStale()) {
      stopOverviewAnalysis(this);
    }
  }

  /**
   * The two flags let callers redraw only what changed: filter and gutter-preference changes pass
   * gutter only, style changes pass text area only. Everything runs inside one block update of the
   * highlight layer, so it repaints once. With no overview margin the method returns before
   * clearing or drawing anything.
   */
  private void redecorate(boolean redecorateGutter, boolean redecorateTextArea)
  {
    LOG.trace("redecorating, gutter {0}, text area {1}", redecorateGutter, redecorateTextArea);

    if (editor == null)
    {
      return;
    }

    // Without a gutter column there is nothing to draw there, whatever the caller asked for.
    if (column == null)
    {
      redecorateGutter = false;
    }

    // Clear highlights from body.
    highlights.beginBlockUpdate();
    try
    {
      FileOverviewMargin overview =
        FileOverviewMargin.getFileOverviewMargin(editor);
      if (overview == null)
      {
        return;
      }
      if (redecorateTextArea)
      {
        LOG.trace("clearing text area");
        // Highlights and margin marks are rebuilt from scratch rather than updated in place.
        highlights.removeAllHighlights();
        clearOverviewMarks();
        LOG.trace("completed clearing text area");
      }
      if (redecorateGutter)
      {
        LOG.trace("clearing gutter");
        // caretMark must go with the old marks, or caretUpdate would hide a mark that is no longer
        // in the column.
        marks.clear();
        column.removeAllGutterMarks();
        caretMark = null;
        LOG.trace("completed clearing gutter");
      }

      // With no issue list the old decorations have now been cleared and nothing new is drawn.
      if (violations == null)
      {
        return;
      }

      // Add text area highlights.
      if (redecorateTextArea)
      {
        // Add overview ruler marks.
        HighlightStyle errorStyle =
          lookupHighlightStyle(StyleCategory.ERROR);
        // The margin colours follow the current highlight styles. A category whose style
        // lookupHighlightStyle rejects, being disabled or showing nothing, has its colour removed.
        if (errorStyle != null)
        {
          FileOverviewMargin.setMarkColor(ERRORS_CATEGORY_NAME,
                                          1,
                                          errorStyle);
        }
        else
        {
          FileOverviewMargin.removeMarkColor(ERRORS_CATEGORY_NAME);
        }
        HighlightStyle warningStyle =
          lookupHighlightStyle(StyleCategory.WARNING);
        if (warningStyle != null)
        {
          FileOverviewMargin.setMarkColor(WARNINGS_CATEGORY_NAME,
                                          2,
                                          warningStyle);
        }
        else
        {
          FileOverviewMargin.removeMarkColor(WARNINGS_CATEGORY_NAME);
        }

        for (EditorViolation violation : violations)
        {
          int offset = violation.getSelectionStart();
          int endOffset = offset + violation.getSelectionLength();
          int line = violation.getFocusLine() + 1;
          
          Rule rule = violation.getRule();

          // Add overview ruler marks.
          Severity severity = rule.getSeverity();
          // ERROR goes to the error category; WARNING and INCOMPLETE go to the warning category.
          // Other severities get no margin mark but can still be highlighted below.
          if (Severity.ERROR.equals(severity))
          {
            overview.addMark(ERRORS_CATEGORY_NAME, line, violation);
          }
          else if (Severity.WARNING.equals(severity) ||
                   Severity.INCOMPLETE.equals(severity))
          {
            overview.addMark(WARNINGS_CATEGORY_NAME, line, violation);
          }

          // Add text area highlight.
          HighlightStyle highlight =
            lookupHighlightStyle(rule.getStyle());
          // The highlight spans the selection, which the EditorViolation constructor has already
          // trimmed to the first line in most cases.
          if (highlight != null)
          {
            highlights.addHighlight(highlight, offset, endOffset);
          }
        }
      }

      // Add gutter marks, one per line with markable violations.
      if (redecorateGutter)
      {
        // One status byte per editor line, combined with OR. ERROR (3) includes the PRESENT bit
        // (1), so a line with a warning and an error ends as 1|3=3 and shows the fix icon, and two
        // warnings give 1|1=1, the assist icon. OPTIONAL (5) is only ever assigned, never ORed, so
        // the switch below sees only 1, 3 or 5.
        byte[] lineStatus = new byte[editor.getLineCount()];
        final int PRESENT = 1, ERROR = 3, OPTIONAL = 5;
        for (ComparableViolation violation : violations.getTransformViolations())
        {
          // A violation whose transforms are all hidden by the filter gets no gutter icon.
          if (isMarkable(violation))
          {
            final Severity severity = violation.getRule().getSeverity();
            final int mask = Severity.ERROR.equals(severity) ? ERROR : PRESENT;
            int markLine = Math.max(violation.getFocusLine(), 0);
            int markLineEnd = Math.min(markLine + violation.getFocusLineCount(), lineStatus.length);
            for (int i = markLine; i < markLineEnd; i++) {
              lineStatus[i] |= mask;
            }
          }
        }
        
        // Show pending optional analyses on the first line.
        if (lineStatus[0] == 0 && !optionalAnalyses.isEmpty())
        {
          // The incomplete icon takes the first line only if no violation already marked it.
          lineStatus[0] = OPTIONAL;
        }
        
        // The timing is logged only when it exceeds the threshold given to stopTiming below.
        PerformanceLogger.get().startTiming("StatusEditorPlugin.addMarks");
        int count = 0;
        try
        {
          // Marks are added as one batch; endBlockAdd in the finally block closes the batch even
          // if adding fails.
          column.beginBlockAdd();
          try
          {
            // Gutter lines are one-based, so the caret line is converted the same way to compare
            // with the line numbers built below.
            int caretLine = editor.getLineFromOffset(editor.getCaretPosition()) + 1;
            for (int i = 0; i < lineStatus.length; i++) {
              if (lineStatus[i] != 0) {
                final Icon icon;
                final boolean alwaysVisible;
                // Errors and pending analyses stay visible; lines with only non-error fixes use
                // the assist icon, shown only on the caret line.
                switch (lineStatus[i]) {
                case ERROR:
                  icon = fixIcon;
                  alwaysVisible = true;
                  break;
                case OPTIONAL:
                  icon = incompleteIcon;
                  alwaysVisible = true;
                  break;
                default:
                  icon = assistIcon;
                  alwaysVisible = false;
                  break;
                }
                // Converts the zero-based index into the one-based line the column expects.
                int line = i+1;
                GutterMark mark =
                  column.addGutterMark(line, icon, null,
                                       6000,
                                       65537);
                // i ascends, so marks arrive in strictly increasing line order, which
                // MarkList.addMark asserts and its binary search depends on.
                marks.addMark(mark);
                // The assist mark on the caret's line starts visible and becomes caretMark; every
                // other assist mark starts hidden until caretUpdate reveals it.
                if (!alwaysVisible)
                {
                  if (line == caretLine)
                  {
                    caretMark = mark;
                  }
                  else
                  {
                    mark.setVisible(false);
                  }
                }
                count++;
              }
            }
          }
          finally
          {
            column.endBlockAdd();
          }
        }
        finally
        {
          // In a finally block, so the count of lines marked so far is still reported if adding
          // fails.
          PerformanceLogger.get().stopTiming("StatusEditorPlugin.addMarks", 20,
                                             "Marked {0} lines of {1}",
                                             new Object[] { count, name });
        }
      }
    }
    finally
    {
      highlights.endBlockUpdate();
    }    

    LOG.trace("completed redecorating");
  }
  
  /**
   * True as soon as one transform is not suppressed by the filter; a violation with no transforms
   * is never markable.
   */
  private boolean isMarkable(Violation violation)
  {
    final int count = violation.getTransformCount();
    for (int i = 0; i < count; i++)
    {
      final Transform transform = violation.getTransform(i);
      if (!transformFilter.isSuppressed(transform.id()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds the actions for a menu. The input is copied so the caller's list is not reordered.
   * Fixes are sorted by severity, then moved so that unsuppressed fixes come before suppressed
   * ones; Collections.sort is stable, so severity order holds within each group. One wrapper
   * action per distinct optional-analysis label is then appended.
   */
  public List<TransformAction> getActions(List<? extends ComparableViolation> violations)
  {
    final Transformer transformer = AuditManager.getAuditManager().createTransformer();
    violations = new ArrayList<ComparableViolation>(violations);
    Collections.sort(violations, SEVERITY_COMPARATOR);
    final List<TransformAction> actions = new ArrayList<TransformAction>();
    actions.addAll(transformer.createTransformActions(violations,
                                                      this,
                                                      null));
    final Set<String> labelSet = new HashSet<String>();
    // The sort runs before the wrappers are added because the comparator dereferences each
    // action's transform, and the menu builders treat the wrappers as having none.
    Collections.sort(actions, SUPPRESSED_COMPARATOR);
    if (optionalAnalyses != null)
    {
      for (final Issue issue: optionalAnalyses)
      {
        for (final Action action: issue.getTransforms())
        {
          final String label = (String)action.getValue(Action.NAME);
          // Two analyses offering an action with the same name produce a single menu entry; the
          // first one wins.
          if (labelSet.add(label))
          {
            TransformAction wrapperAction =
              new TransformAction(label,
                                  (Icon)action.getValue(Action.SMALL_ICON),
                                  null)
            {
              // Menu use forwards the original event. apply, used when the action is run through
              // the transformer, synthesizes an event whose command is the label and returns null
              // as its throwable.
              public void actionPerformed(ActionEvent e)
              {
                action.actionPerformed(e);
              }

              public Throwable apply()
              {
                action.actionPerformed(new ActionEvent(this,
                                                       ActionEvent.ACTION_PERFORMED,
                                                       label));
                return null;
              }
            };
            actions.add(wrapperAction);
          }
        }
      }
    }

    return actions;
  }

  /**
   * Orders by Severity's natural ordering. It is static because it needs no state from the plugin.
   */
  private final static Comparator<Violation> SEVERITY_COMPARATOR = new Comparator<Violation>()
  {
    public int compare(Violation v1, Violation v2)
    {
      final Severity s1 = v1.getRule().getSeverity();
      final Severity s2 = v2.getRule().getSeverity();
      return s1.compareTo(s2);
    }
  };

  /**
   * An instance comparator because it reads this plugin's transformFilter. Unsuppressed maps to 0
   * and suppressed to 1, so 0 - 1 = -1 puts unsuppressed actions first.
   */
  private final Comparator<TransformAction> SUPPRESSED_COMPARATOR = new Comparator<TransformAction>()
  {
    public int compare(TransformAction a1, TransformAction a2)
    {
      final Transform t1 = a1.getTransform();
      final int suppressed1 = (transformFilter.isSuppressed(t1.id()) ? 1 : 0);
      final Transform t2 = a2.getTransform();
      final int suppressed2 = (transformFilter.isSuppressed(t2.id()) ? 1 : 0);
      return suppressed1 - suppressed2;
    }
  };

  /**
   * TransformerListener callback; nothing needs refreshing here when a model becomes writable.
   */
  public void modelWritable(ModelAdapter adapter)
  {
  }

  /**
   * Logs which fix failed on which line of which file and shows an error dialog with the fix name
   * and the exception. Returns false.
   */
  public boolean transformFailed(Throwable throwable, Violation violation, Transform transform, String symbolicName)
  {
    final Location location = violation.getLocation();
    final ModelAdapter model = location.getModel();
    final String line;
    // The line text is read under the model's read lock, released in the finally block.
    model.beginRead();
    try
    {
      line = model.getLine(location.getOffset());
    }
    finally
    {
      model.endRead();
    }
    // The platform path makes the log entry readable outside the IDE.
    final String url = URLFileSystem.getPlatformPathName(model.getUrl());
    Log.error("exception applying {0} to {1} at {2}: {3}",
              symbolicName,
              url,
              line,
              throwable);
    
    final MessageDialog dialog = new MessageDialog(MessageDialog.ERROR);
    dialog.setTitle(BUNDLE.get("results.fix.exception.title"));
    dialog.setContent(Strings.toString(BUNDLE.get("results.fix.exception.message"),
                                       new Object[] { symbolicName,
                                                      throwable }));
    dialog.show();

    return false;
  }

  /**
   * Save failures need no handling here; returns false.
   */
  public boolean saveFailed(Throwable throwable, ModelAdapter adapter, String symbolicName)
  {
    return false;
  }

  /**
   * Nothing needs refreshing after a save.
   */
  public void modelSaved(ModelAdapter adapter)
  {
  }

  /**
   * Called when the status of the file changes.
   */
  public void statusChanged(final URL file,
                            Project project,
                            Workspace workspace,
                            final IssueList issues)
  {
    // The callback may come from any thread, so the update is posted to the event thread.
    LOG.trace("status changed in {0} to {1}", this, issues);

    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        LOG.trace("status changed in {0} to {1}", this, issues);
        // These two exceptions mean the snapshot could not be built from the current buffer. They
        // are logged and dropped, and the next status change brings a fresh list.
        try
        {
            setViolations(issues);
          LOG.trace("finished status changed in {0}", this);
        }
        catch (ExpiredTextBufferException e)
        {
          LOG.trace("finished status changed in {0}: {1}", this, e);
        }
        catch (CancellationException e)
        {
          LOG.trace("finished status changed in {0}: {1}", this, e);
        }
      }
    });
  }

  /**
   * Implementation of StalenessListener methods.
   */
  public void statusStale(URL file, Project project, Workspace workspace)
  {
    // Shows the analysis indicator until statusChanged delivers a list that is not stale.
    startOverviewAnalysis(this);
  }

  /**
   * Implementation of GutterColumnListener methods.
   */
  public void markClicked(GutterMark gutterMark,
                          int clickedLine,
                          MouseEvent mouseEvent)
  {
    // N/A
  }

  /**
   * Implementation of GutterColumnListener methods.
   */
  public void markMoved(GutterMark gutterMark, int oldLine, int newLine)
  {
    // N/A
  }

  /**
   * Implementation of GutterColumnListener methods.
   */
  public void markRemoved(GutterMark gutterMark, int deletedLine)
  {
    // N/A
  }

  /**
   * Implementation of GutterColumnListener methods.
   */
  public String getMarkToolTip(GutterMark mark, MouseEvent mouseEvent)
  {
    // Show the generic tip unless this is the incomplete analysis mark.
    if (mark.getIcon() != incompleteIcon)
    {
      // The incomplete mark is recognised by icon identity, because redecorate assigns exactly
      // that Icon object only to it.
      return BUNDLE.get("editor.mark.tip");
    }
    // Each pending optional analysis message goes on its own line of the HTML tooltip.
    final StringBuilder buffer = new StringBuilder("<html>");
    for (Issue issue: optionalAnalyses)
    {
      buffer.append(issue.getMessage());
      buffer.append("<br>");
    }
    buffer.append("<html>");
    return buffer.toString();
  }

  /**
   * Implementation of CEToolTipProvider methods.
   */
  public String getToolTipText(CodeEditor ce, MouseEvent mouseEvent,
                               int offset)
  {
    // Returning null means the editor shows no tooltip.
    if (violations == null)
    {
      return null;
    }

    // Find violation on hovered location.
    List<ComparableViolation> list =
      new ArrayList<ComparableViolation>(violations.getViolationsOn(offset, 0));
    // Only violations whose focus location contains the hovered offset count.
    if (list.isEmpty())
    {
      return null;
    }
    // The list was copied above so this sort cannot reorder the shared ViolationList; it puts
    // messages in severity order.
    Collections.sort(list, SEVERITY_COMPARATOR);
    Set<String> set = new HashSet<String>();
    StringBuffer buffer = new StringBuffer();
    int count = 0;
    for (ComparableViolation violation: list)
    {
      Rule rule = violation.getRule();
      // A violation whose style is not shown contributes no text, matching the fact that it was
      // never highlighted.
      HighlightStyle highlight =
        lookupHighlightStyle(rule.getStyle());
      if (highlight == null)
      {
        continue;
      }
      String message = rule.message(violation);
      if (message == null)
      {
        continue;
      }
      message = message.trim();
      if (!"".equals(message))
      {
        // Identical messages from overlapping violations appear once.
        if (set.add(message))
        {
          // The newline is written only before the second and later messages, so the text never
          // starts with one.
          if (count++ > 0)
          {
            buffer.append("\n");
          }
          buffer.append(message);
        }
      }
    }
    // No usable message means no tooltip at all, rather than an empty one.
    if (count == 0)
    {
      return null;
    }

    return buffer.toString();
  }

  /**
   * Implementation of CaretListener methods.
   */
  public void caretUpdate(CaretEvent e)
  {
    // Find gutter mark on newly occupied line.
    int line = editor.getLineFromOffset(e.getDot());
    // Mark lines are one-based and the caret line is zero-based, hence the subtraction. Staying on
    // the same line leaves the visible mark alone.
    if (caretMark != null)
    {
      // Bail out if gutter mark has not changed.
      int oldLine = caretMark.getLine() - 1;
      if (line == oldLine)
      {
        return;
      }

      // Hide the previous transient mark.
      caretMark.setVisible(false);
      caretMark = null;
    }

    // Show the transient mark on the new line.
    GutterMark mark = marks.getMark(line);
    // Only assist marks are toggled; fix and incomplete marks are always visible.
    if ((mark != null) &&
        (mark.getIcon() == assistIcon))
    {
      mark.setVisible(true);
      caretMark = mark;
    }
  }

  /**
   * line is zero-based. A null entry in the result stands for a separator, which
   * showCodeAssistPopup turns into a real one.
   */
  public List<JMenuItem> getMenuItemsForLine(int line)
  {
    if ((violations == null) ||
        (line < 0))
    {
      // A negative line comes from a click outside the text, and violations is null before the
      // first issue list.
      return Collections.emptyList();
    }

    // Find violations on line.
    final int offset = editor.getLineStartOffset(line);
    // The line's span, from its start offset to its end offset, selects the fix violations
    // overlapping it.
    final int length = editor.getLineEndOffset(line) - offset;
    final List<? extends ComparableViolation> sublist = violations.getTransformViolationsIn(offset,
                                                                                            length);
    LOG.trace("line {0} violations {1}", line, sublist);

    // Create transform actions for violations.
    final List<TransformAction> actions = getActions(sublist);

    // Transform actions must be converted to custom menu items.
    if (actions.isEmpty())
    {
      return Collections.emptyList();
    }
    // The extra slot is for the single separator.
    final List<JMenuItem> items = new ArrayList<JMenuItem>(actions.size() + 1);
    // One separator goes before the first action without a transform, and only if fix items come
    // before it. Actions [fixA, fixB, optX, optY] become [FixA, FixB, null, X, Y]; [optX] alone
    // becomes [X].
    boolean separated = false;
    for (TransformAction action: actions)
    {
      if (action.getTransform() != null)
      {
        items.add(new FixMenuItem(action));
      }
      else
      {
        if (!separated && !items.isEmpty())
        {
          items.add(null);
        }
        items.add(new JMenuItem(action));
        separated = true;
      }
    }
    return items;
  }

  /**
   * Looks only at fix violations whose focus contains the exact offset under the point before
   * widening to the line.
   */
  public List<JMenuItem> getMenuItemsForPoint(Point point)
  {
    if (violations == null)
    {
      return Collections.emptyList();
    }

    // Find violations at click point.
    final int offset = pointToOffset(point);
    final List<? extends ComparableViolation> sublist = violations.getTransformViolationsOn(offset, 0);
    LOG.trace("offset {0} violations {1}", offset, sublist);
    final List<TransformAction> actions = getActions(sublist);

    // Fall back to the whole line when nothing is at the point.
    if (actions.isEmpty())
    {
      // Nothing at the point, so the menu offers every fix on that line instead.
      return getMenuItemsForLine(offsetToLine(offset));
    }

    // Transform actions must be converted to custom menu items.
    final List<JMenuItem> items = new ArrayList<JMenuItem>(actions.size() + 1);
    // Same separator rule as getMenuItemsForLine.
    boolean separated = false;
    for (TransformAction action: actions)
    {
      if (action.getTransform() != null)
      {
        items.add(new FixMenuItem(action));
      }
      else
      {
        if (!separated && !items.isEmpty())
        {
          items.add(null);
        }
        items.add(new JMenuItem(action));
        separated = true;
      }
    }
    return items;
  }

  /**
   * Decides whether the assist command is offered without building the menu.
   */
  public boolean isCodeAssistPopupEnabled()
  {
    if (violations == null)
    {
      return false;
    }

    // Enable pop-up when optional analyses are present.
    if (!optionalAnalyses.isEmpty())
    {
      // Pending optional analyses always give the pop-up something to offer.
      return true;
    }

    // Find violations on caret line.
    final int line = offsetToLine(editor.getCaretPosition());
    // Only the caret's line is checked; fix violations are counted even when the filter hides all
    // of their transforms.
    final int offset = editor.getLineStartOffset(line);
    final int length = editor.getLineEndOffset(line) - offset;
    final List list = violations.getTransformViolationsIn(offset, length);

    // Enable menu if actions exist.
    return !list.isEmpty();
  }

  /**
   * A second invocation while the pop-up is open closes it. The pop-up records the time it became
   * invisible; when the invoking key event is no newer than that, the same keystroke has just
   * closed it. For example, closing at 1000 ms with an event stamped 998 ms runs the highlighted
   * action instead of reopening the menu.
   */
  public void showCodeAssistPopup(Context context)
  {
    if (popup != null)
    {
      // Toggle the pop-up.
      if (popup.isVisible())
      {
        popup.setVisible(false);
        return;
      }
      
      // Invoked again right after the pop-up closed: apply the last selected action.
      if (context.getEvent() instanceof ActionEvent)
      {
        ActionEvent event = (ActionEvent)context.getEvent();
        // A when of 0 marks a synthesized event, which carries no usable time.
        long when = event.getWhen();
        
        // Ignore time filtering for synthesized events.
        if (when != 0)
        {
          if (when <= deselectionTime)
          {
            // lastSelectedAction can be null when nothing was highlighted; the pop-up is then just
            // closed.
            if (lastSelectedAction != null)
            {
              lastSelectedAction.actionPerformed(event);
            }
            lastSelectedAction = null;
            popup.setVisible(false);
            return;
          }
        }
      }
    }
    
    // The menu is looked up at the top-left of the caret's rectangle and shown just below it.
    final int offset = editor.getCaretPosition();
    final Rectangle rectangle = offsetToRectangle(offset);
    final List<JMenuItem> menuItems =
      getMenuItemsForPoint(rectangle.getLocation());
    // With nothing to offer, no pop-up appears.
    if (menuItems.isEmpty())
    {
      return;
    }
    if (popup == null)
    {
      popup = new JPopupMenu(BUNDLE.get("editor.menu.label"));
      popup.addPopupMenuListener(this);
      popup.getSelectionModel().addChangeListener(this);
      popup.setLightWeightPopupEnabled(false);
    }
    else
    {
      // Clear items from previous menu.
      popup.removeAll();
    }
    // null entries from the menu builders become separators.
    for (JMenuItem item: menuItems)
    {
      if (item != null)
      {
        popup.add(item);
      }
      else
      {
        popup.addSeparator();
      }
    }

    // Select first item.
    if (menuItems.size() > 0)
    {
      // Select later, once the pop-up is shown.
      final MenuElement [] path = new MenuElement[2];
      // The first entry is never a separator, because one is only added after other items, so
      // index 0 is a menu item. Selection is posted for later because it takes effect only once
      // the pop-up is showing.
      path[0] = popup;
      path[1] = popup.getSubElements()[0];
      SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            MenuSelectionManager.defaultManager().setSelectedPath(path);
          }
        });
    }

    // Shown below the caret line so it does not cover the text at the caret.
    popup.show(editor, rectangle.x, rectangle.y + rectangle.height);
  }

  public void popupMenuCanceled(PopupMenuEvent e)
  {
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
  {
    // Wall-clock milliseconds, the same scale as ActionEvent.getWhen, which showCodeAssistPopup
    // compares it with.
    deselectionTime = System.currentTimeMillis();
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e)
  {
  }

  /**
   * Implementation of ChangeListener methods.
   */
  public void stateChanged(ChangeEvent event)
  {
    // Two sources share this listener: the pop-up's selection model and the fix filter.
    if (popup != null && event.getSource() == popup.getSelectionModel())
    {
      int selection = popup.getSelectionModel().getSelectedIndex();
      if (selection >= 0)
      {
        // The selected index is a component index, and the item's action must be an IdeAction for
        // the cast.
        JMenuItem item = (JMenuItem)popup.getComponent(selection);
        lastSelectedAction = (IdeAction)item.getAction();
        LOG.trace("setting last selected action to {0}", lastSelectedAction);
      }
      else
      {
        lastSelectedAction = null;
        LOG.trace("clearing last selected action");
      }
      
    }
    else if (event.getSource() == transformFilter)
    {
      // Suppression affects only which gutter icons show, so the text area is left alone.
      redecorate(true, false);
    }
  }

  /**
   * Implementation of PropertyChangeListener methods.
   */
  public void propertyChange(PropertyChangeEvent event)
  {
    final String name = event.getPropertyName();
    final Object newValue = event.getNewValue();
    final Object oldValue = event.getOldValue();
    LOG.trace("property {0} changed to {1} from {2} in {3}", name, newValue, oldValue, this);

    Object source = event.getSource();
    if (source == preferences)
    {
      if ("showCodeAssistanceInGutter".equals(name))
      {
        // A newly installed column is empty until the gutter is redrawn.
        if (Boolean.TRUE.equals(newValue))
        {
          installGutter();
          redecorate(true, false);
        }
        else
        {
          deinstallGutter();
        }
      }
    }
    else if (source == editor)
    {
      // "ancestor" gains a value when the editor is added to a visible hierarchy and loses it when
      // removed. Issue listening follows this, so hidden editors do not rebuild snapshots; both
      // steps are posted to the event thread.
      if ("ancestor".equals(name))
      {
        if (event.getNewValue() != null)
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                public void run()
                {
                    addIssueListener(codeEditor.getContext());
                }
                });
        } else
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                public void run()
                {
                    removeIssueListener();
                }
                });
        }
      } else if ("editor-ide-context".equals(name))
      {
          // Both listeners move from the old context to the new one. removeIssueListener relies on
          // the remembered key, so it works even though the context has already changed.
          final Context context = (Context)newValue;
          final Context oldContext = (Context)oldValue;
          SwingUtilities.invokeLater(new Runnable()
          {
              public void run()
              {
                  removeStalenessListener(oldContext);
                  addStalenessListener(context);
                  removeIssueListener();
                  addIssueListener(context);
              }
          });
      }
    }
    else if ("highlight-changed".equals(name))
    {
      // Reached for events from the highlight registry. Redrawing the text area also refreshes the
      // margin colours from the changed styles.
      redecorate(false, true);
    }
  }

  public String toString()
  {
    // The identity hash tells apart instances that happen to share a name.
    return name + '@' + System.identityHashCode(this);
  }

  /**
   * Base for the violations kept in sorted lists. They are ordered by focus location, then by
   * serial number, so violations at the same location keep their creation order and none compare
   * equal.
   */
  public static abstract class ComparableViolation implements Violation,
      Comparable<Violation>
  {
    public int compareTo(Violation that)
    {
      int comparison = this.getFocusLocation().compareTo(that.getFocusLocation());
      if (comparison == 0) {
        // Serial numbers start at 1 and grow by one, so this difference stays small.
        comparison = this.getSerialNumber() - that.getSerialNumber();
      }
      return comparison;
    }

    /**
     * Zero-based first line of the focus.
     */
    public abstract int getFocusLine();

    /**
     * Number of lines the focus spans, at least 1.
     */
    public abstract int getFocusLineCount();
  }

  /**
   * Snapshot of a violation, with its selection and focus lines resolved
   * against the text buffer.
   */
  public static class EditorViolation extends ComparableViolation
    implements FileOverviewMark
  {
    private final Rule rule;
    private final String variation;
    private final Location location;
    private Location focusLocation;
    private final int serialNumber;
    /**
     * Shared across all plugins and pre-incremented, so the first snapshot gets 1.
     */
    private static int lastSerialNumber;
    // Parameter name/value pairs, then transforms, then transform focus locations.
    private Object[] objects;
    /**
     * These counts fix the layout of objects, which the index arithmetic in the accessors depends
     * on.
     */
    private final int parameterCount;
    private final int transformCount;
    /**
     * Number of transforms that carry their own focus location; zero lets getTransformViolations
     * return this snapshot unsplit.
     */
    private final int overriddenLocationCount;
    private final Transform defaultTransform;
    /**
     * Offsets into the text buffer, clamped to its length by the constructor.
     */
    private int selectionStart;
    private int selectionLength;
    private int focusLine;
    private int focusLineCount;

    /**
     * Holds the read lock on the current model while violations are built.
     */
    public static class State
    {
      /**
       * The model currently read-locked, with its buffer and length cached, so consecutive
       * violations on the same model take the lock once.
       */
      private ModelAdapter readModel;
      private TextBuffer buffer;
      private int bufferLength;

      /**
       * Must be called once after the last snapshot is built; it releases the one lock still held.
       * The fields are not reset.
       */
      public void dispose()
      {
        if (readModel != null)
        {
          readModel.endRead();
        }
      }
    }

    public EditorViolation(Violation violation, State state)
    {
      rule = violation.getRule();
      variation = violation.getVariation();
      location = violation.getLocation();
      focusLocation = violation.getFocusLocation();
      // A violation without its own focus uses its location.
      if (focusLocation == null)
      {
        focusLocation = location;
      }
      serialNumber = ++lastSerialNumber;
      parameterCount = violation.getParameterCount();
      transformCount = violation.getTransformCount();
      defaultTransform = violation.getDefaultTransform();
      int locationCount = 0;
      int overriddenLocationCount = 0;
      // locationCount is one past the last transform with its own focus location, so only that
      // prefix is stored. With 4 transforms overridden at indexes 0 and 2, locationCount is 3 and
      // overriddenLocationCount is 2; a lookup for index 3 falls off the array and yields null.
      for (int i = 0; i < transformCount; i++)
      {
        if (violation.getTransformFocusLocation(i) != null)
        {
          locationCount = i + 1;
          overriddenLocationCount++;
        }
      }
      this.overriddenLocationCount = overriddenLocationCount;
      // With 2 parameters, 4 transforms and locationCount 3 the array holds 4 + 4 + 3 = 11 slots:
      // n0, v0, n1, v1, t0 to t3, then l0 to l2.
      objects = new Object[parameterCount * 2 + transformCount + locationCount];
      int o = 0;
      for (int i = 0; i < parameterCount; i++)
      {
        objects[o++] = violation.getParameterName(i);
        objects[o++] = violation.getParameterValue(i);
      }
      for (int i = 0; i < transformCount; i++)
      {
        objects[o++] = violation.getTransform(i);
      }
      for (int i = 0; i < locationCount; i++)
      {
        objects[o++] = violation.getTransformFocusLocation(i);
      }
      // Checks that the accessors read the same layout that was just written.
      assert parameterCount == getParameterCount();
      assert transformCount == getTransformCount();

      ModelAdapter model = focusLocation.getModel();
      // A negative offset becomes 0, and a zero length becomes 1, so even an empty focus
      // highlights one character.
      selectionStart = Math.max(0, focusLocation.getOffset());
      selectionLength = Math.max(1, focusLocation.getLength());
      focusLine = 0;
      focusLineCount = 1;
      if ((Object) model instanceof TextFileModelAdapter)
      {
        // Switch the read lock to this model if needed.
        if (model != state.readModel)
        {
          if (state.readModel != null)
          {
            state.readModel.endRead();
          }
          model.beginRead();
          state.readModel = model;
          state.buffer = ((TextFileModelAdapter) (Object) model).getTextBuffer();
          state.bufferLength = state.buffer.getLength();
        }
        // Keeps the selection inside the buffer. With a length of 100, offset 120 and length 5,
        // the start becomes 99 and the length min(5, 1) = 1.
        selectionStart = Math.min(selectionStart, state.bufferLength - 1);
        selectionLength = Math.min(selectionLength, state.bufferLength - selectionStart);
        int endOffset = selectionStart + selectionLength;
        LineMap map = state.buffer.getLineMap();
        focusLine = map.getLineFromOffset(selectionStart);
        int lineEndOffset = map.getLineEndOffset(focusLine);
        if (lineEndOffset < endOffset)
        {
          int focusEndLine = map.getLineFromOffset(endOffset);
          focusLineCount = focusEndLine - focusLine + 1;
        }
        // Limit the highlight to the first line.
        int lengthToEOL = lineEndOffset - selectionStart;
        // The highlight is cut at the end of the first line when at least two characters remain
        // there. Start 10, line end 14 and length 30 give length 4; with only one character left
        // the length is kept.
        if (lengthToEOL > 1 && lengthToEOL < selectionLength)
        {
          selectionLength = lengthToEOL;
        }
      }
    }

    /**
     * Splits this snapshot into gutter and menu units. With no transforms there are none; with no
     * overridden locations the snapshot is its own unit. Otherwise each focus location gets a
     * TransformViolation holding its transforms, and transforms without a location join the group
     * at the snapshot's focus.
     */
    public Collection<? extends ComparableViolation> getTransformViolations()
    {
      if (transformCount == 0)
      {
        return Collections.emptyList();
      }
      if (overriddenLocationCount == 0)
      {
        return Collections.singletonList(this);
      }

      // Group transforms by focus location.
      Map<Location, TransformViolation> map = new ArrayMap();
      for (int i = 0; i < getTransformCount(); i++)
      {
        Transform transform = getTransform(i);
        Location location = getTransformFocusLocation(i);
        int focusLine;
        int focusLineCount;
        if (location == null)
        {
          location = getFocusLocation();
          focusLine = getFocusLine();
          focusLineCount = getFocusLineCount();
        }
        else
        {
          ModelAdapter model = location.getModel();
          // The start and end offsets are turned into lines through the model, so the count is end
          // line minus start line plus one.
          focusLine = model.getLineOffset(location.getOffset());
          focusLineCount = model.getLineOffset(location.getEndOffset()) - focusLine + 1;
        }
        TransformViolation violation = map.get(location);
        if (violation == null)
        {
          map.put(location,
                  violation = new TransformViolation(this, location, focusLine, focusLineCount));
        }
        violation.addTransform(transform);
      }
      return map.values();
    }

    public Location getLocation()
    {
      return location;
    }

    public Location getFocusLocation()
    {
      return focusLocation;
    }

    public Rule getRule()
    {
      return rule;
    }

    public String getVariation()
    {
      return variation;
    }

    public int getParameterCount()
    {
      return parameterCount;
    }

    /**
     * Names sit at even slots: parameter 1 is at index 2.
     */
    public String getParameterName(int index)
    {
      index *= 2;
      return (String) objects[index];
    }

    public Object getParameterValue(int index)
    {
      // Values follow their names: parameter 1 is at index 3.
      index = index * 2 + 1;
      return objects[index];
    }

    /**
     * Searches from the last parameter back, so with duplicate names the last one wins; returns
     * null when the name is absent.
     */
    public Object getParameterValue(String name)
    {
      int i = getParameterCount();
      while (i-- > 0)
      {
        if (name.equals(getParameterName(i)))
        {
          return getParameterValue(i);
        }
      }
      return null;
    }

    public Transform getDefaultTransform()
    {
      return defaultTransform;
    }

    public String toString()
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append("violation ");
      buffer.append(" ");
      buffer.append(rule.id());
      buffer.append('[');
      int count = getParameterCount();
      for (int i = 0; i < count; i++)
      {
        if (i > 0)
        {
          buffer.append(',');
        }
        buffer.append(getParameterName(i));
        buffer.append('=');
        buffer.append(getParameterValue(i));
      }
      buffer.append(']');
      buffer.append(getFocusLocation());
      return buffer.toString();
    }

    public int getTransformCount()
    {
      return transformCount;
    }

    public Transform getTransform(int index)
    {
      // Transforms start right after the 2 × parameterCount name and value slots.
      int transformIndex = getParameterCount() * 2 + index;
      return (Transform) objects[transformIndex];
    }

    public Location getTransformFocusLocation(int index)
    {
      // Focus locations start after all parameters and transforms.
      int locationIndex = getParameterCount() * 2 + getTransformCount() + index;
      // Trailing transforms without an overridden location are not stored.
      if (locationIndex >= objects.length)
      {
        return null;
      }
      return (Location) objects[locationIndex];
    }

    public int getSerialNumber()
    {
      return serialNumber;
    }

    /**
     * Same ordering as the base class, reading the field directly.
     */
    public int compareTo(Violation that)
    {
      int comparison = focusLocation.compareTo(that.getFocusLocation());
      if (comparison == 0)
      {
        comparison = serialNumber - that.getSerialNumber();
      }
      return comparison;
    }

    public int getFocusLine()
    {
      return focusLine;
    }

    public int getFocusLineCount()
    {
      return focusLineCount;
    }

    /**
     * Margin marks show the rule's message for this snapshot.
     */
    public String getToolTipText(MouseEvent mouseEvent)
    {
      return rule.message(this);
    }

    public int getSelectionStart()
    {
      return selectionStart;
    }

    public int getSelectionLength()
    {
      return selectionLength;
    }

    /**
     * Maps errors to 2 and every other severity to 1.
     */
    public int getSeverity()
    {
      return rule.getSeverity().equals(Severity.ERROR) ? 2 : 1;
    }
  }

  /**
   * The transforms of a violation that share one focus location.
   */
  public static class TransformViolation extends ComparableViolation
  {
    /**
     * The snapshot the transforms came from. Its rule, parameters and serial number are shared, so
     * ties in ordering fall back to the source's creation order.
     */
    private Violation delegate;
    private Location focusLocation;
    private List<Transform> transforms = new ArrayList<Transform>();
    private Transform defaultTransform;
    private int focusLine;
    private int focusLineCount;

    public TransformViolation(EditorViolation delegate, Location location,
                              int focusLine, int focusLineCount)
    {
      this.delegate = delegate;
      focusLocation = location;
      this.focusLine = focusLine;
      this.focusLineCount = focusLineCount;
    }

    /**
     * The group's default is set only if the source's default transform lands in this group;
     * otherwise it stays null.
     */
    public void addTransform(Transform transform)
    {
      transforms.add(transform);
      if (transform == delegate.getDefaultTransform())
      {
        defaultTransform = transform;
      }
    }

    public Rule getRule()
    {
      return delegate.getRule();
    }

    public String getVariation()
    {
      return delegate.getVariation();
    }

    public Location getLocation()
    {
      return delegate.getLocation();
    }

    public Location getFocusLocation()
    {
      return focusLocation;
    }

    public int getParameterCount()
    {
      return delegate.getParameterCount();
    }

    public String getParameterName(int index)
    {
      return delegate.getParameterName(index);
    }

    public Object getParameterValue(int index)
    {
      return delegate.getParameterValue(index);
    }

    public Object getParameterValue(String name)
    {
      return delegate.getParameterValue(name);
    }

    public int getTransformCount()
    {
      return transforms.size();
    }

    public Transform getTransform(int index)
    {
      return transforms.get(index);
    }

    /**
     * Every transform here shares focusLocation, so none has a location of its own.
     */
    public Location getTransformFocusLocation(int index)
    {
      return null;
    }

    public Transform getDefaultTransform()
    {
      return defaultTransform;
    }

    public int getSerialNumber()
    {
      return delegate.getSerialNumber();
    }

    public int getFocusLine()
    {
      return focusLine;
    }

    public int getFocusLineCount()
    {
      return focusLineCount;
    }
  }

  /**
   * Shared by every fix button so they draw with no margin.
   */
  private static final Insets NO_INSETS = new Insets(0, 0, 0, 0);
  
  /**
   * Small flat button at the right edge of a fix menu item that shows or hides its transform
   * through the filter. Its icon and tooltip follow the suppression state read in reset.
   */
  private class FixMenuButton extends JButton
    implements MouseListener
  {
    private Transform transform;
    private boolean suppressed;

    private ToolTipManager toolTipManager;
    private boolean defaultLightWeightPopupEnabled;

    public void mouseClicked(MouseEvent event)
    {
      doClick();
    }

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mouseExited(MouseEvent event)
    {
    }

    public void mousePressed(MouseEvent event)
    {
    }

    public void mouseReleased(MouseEvent event)
    {
    }

    /**
     * Content fill, border and margin are removed so only the icon shows inside the menu item.
     * Registering with the tool tip manager makes it consult getToolTipText.
     */
    public FixMenuButton(Transform transform)
    {
      setContentAreaFilled(false);
      setMargin(NO_INSETS);
      setOpaque(false);
      setBorder(null);
      this.transform = transform;
      toolTipManager = ToolTipManager.sharedInstance();
      toolTipManager.registerComponent(this);
      reset();
    }

    /**
     * Rereads the state from the filter. A suppressed fix shows the add icon to bring it back; a
     * shown fix shows the delete icon to hide it.
     */
    public void reset()
    {
      suppressed = transformFilter.isSuppressed(transform.id());
      setIcon(suppressed ?
        getShowIcon() :
        getHideIcon());
    }

    public String getToolTipText()
    {
      // The tooltip names the action a click would take, with the fix's trimmed label.
      String key = suppressed ?
        "editor.show-transform.tip" :
        "editor.hide-transform.tip";
      String label = transform.labelOrId().trim();
      return BUNDLE.get(key, new Object[] { label });
    }

    public Point getToolTipLocation(MouseEvent event)
    {
      // Places the tip two button heights below the top of the button.
      return new Point(0, 2*getHeight());
    }

    /**
     * Loaded on first use and kept in a static field shared by all buttons.
     */
    private Icon getShowIcon()
    {
      if (showIcon == null)
      {
        showIcon = OracleIcons.getIcon("add.png");
      }
      return showIcon;
    }

    private Icon getHideIcon()
    {
      if (hideIcon == null)
      {
        hideIcon = OracleIcons.getIcon("delete.png");
      }
      return hideIcon;
    }

    /**
     * Turns off lightweight tool tips while the tool tip manager listens
     * to this button.
     */
    public void addMouseMotionListener(MouseMotionListener listener)
    {
      if (listener == toolTipManager)
      {
        // Stash default setting.
        defaultLightWeightPopupEnabled = toolTipManager.isLightWeightPopupEnabled();
        LOG.trace("tool tip lightweight {0}", defaultLightWeightPopupEnabled);
        // Turn lightweight off when in heavyweight pop-up.
        toolTipManager.setLightWeightPopupEnabled(false);
      }
      // Both overrides still forward to the superclass, so the manager receives events either way.
      super.addMouseMotionListener(listener);
    }

    /**
     * Restores the lightweight tool tip setting when the tool tip manager
     * stops listening to this button.
     */
    public void removeMouseMotionListener(MouseMotionListener listener)
    {
      if (listener == toolTipManager)
      {
        // Restore default setting for other tool tips.
        toolTipManager.setLightWeightPopupEnabled(defaultLightWeightPopupEnabled);
      }
      super.removeMouseMotionListener(listener);
    }
  }

  private class FixMenuItem
    extends MenuItem
    implements ActionListener, ChangeListener
  {
    private String id;
    private FixMenuButton button;

    public FixMenuItem (TransformAction action)
    {
      super(action);
      setLayout(null);
      Transform transform = action.getTransform();
      id = transform.id();
      button = new FixMenuButton(transform);
      button.addActionListener(this);
      add(button);
    }

    /**
     * Listens to the filter only while displayed, so the button follows changes made elsewhere;
     * removeNotify drops the listener when the menu closes.
     */
    public void addNotify()
    {
      transformFilter.addChangeListener(this);
      super.addNotify();
    }

    public void removeNotify()
    {
      super.removeNotify();
      transformFilter.removeChangeListener(this);
    }

    public Dimension getPreferredSize()
    {
      Dimension size = super.getPreferredSize();
      // Widened by the icon-text gap plus the button's width, so the label and the button never
      // overlap.
      size.width += getIconTextGap() + button.getPreferredSize().width;
      return size;
    }

    public void doLayout()
    {
      Insets insets = getInsets();
      Dimension size = button.getPreferredSize();
      // Right-aligned and vertically centred inside the insets. Height 24, insets 2 and 2 and a
      // 16-pixel button give y = 2 + (24 - 16 - 4) / 2 = 4.
      int x = getWidth() - insets.right - size.width;
      int y = insets.top + (getHeight() - size.height - insets.top - insets.bottom)/2;
      button.setBounds(x, y, size.width, size.height);
    }

    public boolean isOptimizedDrawingEnabled()
    {
      return super.isOptimizedDrawingEnabled();
    }

    public boolean isOpaque()
    {
      return super.isOpaque();
    }

    public void paint(Graphics g)
    {
      super.paint(g);
    }

    /**
     * Flips suppression of this fix, updates the icon and redraws only the gutter.
     */
    public void actionPerformed(ActionEvent event)
    {
      if (transformFilter.isSuppressed(id))
      {
        transformFilter.restore(id);
      }
      else
      {
        transformFilter.suppress(id);
      }
      button.reset();
      redecorate(true, false);
    }

    public void stateChanged(ChangeEvent event)
    {
      button.reset();
    }
  }

  /**
   * Holds the snapshots in focus order and, separately, their transform units in the same order.
   * Its comparator accepts either a Location or a Violation, so binarySearch can look a location
   * up among violations.
   */
  private static class ViolationList
    implements Iterable<EditorViolation>, Comparator<Comparable>
  {
    private List<EditorViolation> violations = new ArrayList<EditorViolation>();
    private List<ComparableViolation> transformViolations = new ArrayList<ComparableViolation>();

    public ViolationList()
    {
    }

    public void addViolation(EditorViolation violation)
    {
      // Serial numbers make every snapshot distinct, so the search normally returns -(insertion
      // point) - 1; -3 becomes index 2.
      int index = Collections.binarySearch(violations, violation);
      if (index < 0)
      {
        index = -index - 1;
      }
      this.violations.add(index, violation);
      for (ComparableViolation transformViolation: violation.getTransformViolations())
      {
        index = Collections.binarySearch(transformViolations,
                                         transformViolation);
        if (index < 0)
        {
          index = -index - 1;
        }
        this.transformViolations.add(index, transformViolation);
      }
    }

    public List<ComparableViolation> getTransformViolations()
    {
      return transformViolations;
    }

    /**
     * Clears the snapshot list only.
     */
    public void clear()
    {
      violations.clear();
    }

    public int size()
    {
      return violations.size();
    }

    public List<? extends ComparableViolation> getViolationsOn(int offset, int length)
    {
      return getViolationsOn(offset, length, violations);
    }

    public List<? extends ComparableViolation> getTransformViolationsOn(int offset, int length)
    {
      return getViolationsOn(offset, length, transformViolations);
    }

    /**
     * Collects entries whose focus contains the location of the offset and length. It scans
     * forward from the search position while entries contain it, then backward. Going backward it
     * steps past a non-containing entry only when the entry before encloses that one, since an
     * earlier, wider focus can still contain the point. Forward matches come first in the result,
     * then backward ones.
     */
    private List<? extends ComparableViolation> getViolationsOn(int offset,
                                                                int length,
                                                                List<? extends ComparableViolation> violations)
    {
      // The location is built by the model of the first snapshot, which all entries are assumed to
      // share.
      Location location = getLocation(offset, length);
      if (location == null)
      {
        return Collections.emptyList();
      }
      List<ComparableViolation> list = new ArrayList<ComparableViolation>();
      int first = Collections.binarySearch(violations, location, this);
      if (first < 0)
      {
        first = -first - 1;
      }
      for (int last = first; last < violations.size(); last++)
      {
        ComparableViolation violation = violations.get(last);
        Location violationLocation = violation.getFocusLocation();
        if (violationLocation.contains(location))
        {
          list.add(violation);
        }
        else
        {
          break;
        }
      }
      first--;
      for ( ; first >= 0; first--)
      {
        ComparableViolation violation = violations.get(first);
        Location violationLocation = violation.getFocusLocation();
        if (violationLocation.contains(location))
        {
          list.add(violation);
        }
        else
        {
          if ((first == 0) ||
              (!violations.get(first - 1).getFocusLocation().
                contains(violationLocation)))
          {
            break;
          }
        }
      }
      return list;
    }

    public List<? extends ComparableViolation> getViolationsIn(int offset, int length)
    {
      return getViolationsIn(offset, length, violations);
    }

    public List<? extends ComparableViolation> getTransformViolationsIn(int offset, int length)
    {
      return getViolationsIn(offset, length, transformViolations);
    }

    /**
     * Returns the entries whose focus overlaps offset to offset + length. It extends forward while
     * an entry starts before the range ends, and backward while the previous entry ends after the
     * range starts. Range 100 to 180 takes entries starting before 180, then earlier ones ending
     * after 100.
     */
    private List<? extends ComparableViolation> getViolationsIn(int offset,
                                                                int length,
                                                                List<? extends ComparableViolation> violations)
    {
      Location location = getLocation(offset, length);
      if (location == null)
      {
        return Collections.emptyList();
      }

      int first = Collections.binarySearch(violations, location, this);
      if (first < 0)
      {
        first = -first - 1;
      }
      int last = first;
      while (last < violations.size())
      {
        if (violations.get(last).getFocusLocation().getOffset() < offset + length)
        {
          last++;
        }
        else
        {
          break;
        }
      }
      while (first > 0)
      {
        if (violations.get(first - 1).getFocusLocation().getEndOffset() > offset)
        {
          first--;
        }
        else
        {
          break;
        }
      }
      // A view backed by the list, not a copy.
      return violations.subList(first, last);
    }

    /**
     * Returns null for an empty list, which makes both lookups return an empty list.
     */
    private Location getLocation(int offset, int length)
    {
      if (violations.isEmpty())
      {
        return null;
      }
      ModelAdapter modelAdapter =
        violations.get(0).getLocation().getModel();
      return modelAdapter.getLocation(offset, length);
    }

    public Iterator<EditorViolation> iterator()
    {
      return violations.iterator();
    }

    /**
     * Lets a bare Location and a violation be compared by focus location in either argument
     * position.
     */
    public int compare(Comparable c1, Comparable c2)
    {
      Location l1 = c1 instanceof Location ?
        (Location)c1 :
        ((Violation)c1).getFocusLocation();
      Location l2 = c2 instanceof Location ?
        (Location)c2 :
        ((Violation)c2).getFocusLocation();
      return l1.compareTo(l2);
    }
  }

  /**
   * The assist mark currently revealed because the caret is on its line; null when there is none.
   */
  private GutterMark caretMark;

  /**
   * Gutter marks in ascending line order, searched by line with a probe mark.
   */
  private static class MarkList
    implements Comparator<GutterMark>
  {
    /**
     * Probe used only for the comparator: it carries a line and does nothing else.
     */
    private static class TransientMark implements GutterMark
    {
      private int line;

      public void setLine(int line)
      {
        this.line = line;
      }

      public Gutter getGutter()
      {
        return null;
      }

      public HighlightStyle getHighlightStyle()
      {
        return null;
      }

      public Icon getIcon()
      {
        return null;
      }

      public void setIcon(Icon usericon)
      {
      }

      public int getLine()
      {
        return line;
      }

      public void setVisible(boolean isVisible)
      {
      }

      public boolean isVisible()
      {
        return true;
      }

      public GutterColumn getGutterColumn()
      {
        return null;
      }

      public int getOrder()
      {
        return 0;
      }

      public Object getUserData()
      {
        return null;
      }

      public void setUserData(Object userData)
      {
      }
    }

    private List<GutterMark> marks = new ArrayList<GutterMark>();
    /**
     * A single probe is reused for every lookup, overwriting its line each time.
     */
    private TransientMark transientMark = new TransientMark();

    private GutterMark mark(int index)
    {
      return marks.get(index);
    }

    public void addMark(GutterMark mark)
    {
      // Lines must strictly increase, or the binary search in getMark would give wrong answers.
      assert(marks.isEmpty() || mark(marks.size() - 1).getLine() < mark.getLine());
      this.marks.add(mark);
    }

    public GutterMark getMark(int line)
    {
      transientMark.setLine(line + 1);
      int index = Collections.binarySearch(marks, transientMark, this);
      if (index < 0)
      {
        return null;
      }

      return mark(index);
    }

    public boolean containsMark(int line)
    {
      transientMark.setLine(line + 1);
      return Collections.binarySearch(marks, transientMark, this) >= 0;
    }

    public void clear()
    {
      marks.clear();
    }

    public int size()
    {
      return marks.size();
    }

    /**
     * Differences of line numbers, which the assert in addMark keeps strictly ordered.
     */
    public int compare(GutterMark m1, GutterMark m2)
    {
      return m1.getLine() - m2.getLine();
    }
  }

  /**
   * Returns a style only when the category names one, the editor is present, and the registry has
   * it enabled with some visible effect. Otherwise it returns null, so text highlights, margin
   * colours and tooltips are all left out together.
   */
  private HighlightStyle lookupHighlightStyle(StyleCategory category)
  {
    String highlightName = category.getHighlightStyleName();
    if (highlightName != null && editor != null)
    {
      HighlightRegistry registry = editor.getHighlightRegistry();
      HighlightStyle style = registry.lookupStyle(highlightName);
      if (style != null)
      {
        // Only enabled styles that change the text appearance are used.
        if (style.getEnabled() &&
            (style.getFontStyle() != 0 ||
             style.getUseForegroundColor() ||
             style.getUseBackgroundColor() ||
             style.getUseUnderline()))
        {
          return style;
        }
      }
    }
    return null;
  }

  private int offsetToLine(int offset)
  {
    return editor.getLineFromOffset(offset);
  }

  /**
   * When the offset cannot be mapped, the editor's bounds stand in as the anchor, so the pop-up
   * still opens.
   */
  private Rectangle offsetToRectangle(int offset)
  {
    try
    {
      return editor.getUI().modelToView(editor, offset);

    }
    catch (BadLocationException e)
    {
      return editor.getBounds();
    }
  }

  /**
   * Maps a view point back to a text offset.
   */
  private int pointToOffset(Point point)
  {
    return editor.getUI().viewToModel(editor, point);
  }

  /**
   * The pop-up item last highlighted; run by the quick double-press path in showCodeAssistPopup.
   */
  private IdeAction lastSelectedAction;

  /**
   * Time the pop-up last became invisible, in wall-clock milliseconds.
   */
  private long deselectionTime;

  private static Icon showIcon;
  private static Icon hideIcon;

  /**
   * Runs once when the class is loaded and registers the audit highlight styles in the shared
   * registry, so lookupHighlightStyle can find them by name in every editor.
   */
  static
  {
    // Create default styles.
    EditorProperties properties = EditorProperties.getProperties();
    HighlightRegistry mainRegistry = properties.getHighlightRegistry();

    mainRegistry.createStyle("audit-error",
                             BUNDLE.get("editor.style.error.label"), true, 60,
                             4, Color.red);
    mainRegistry.createStyle("audit-warning",
                             BUNDLE.get("editor.style.warning.label"), true, 55,
                             4,
                             new Color(247, 181, 0));
    mainRegistry.createStyle("audit-incomplete",
                             BUNDLE.get("editor.style.incomplete.label"), false,
                             50, 0, Color.gray);
    mainRegistry.createStyle("audit-advisory",
                             BUNDLE.get("editor.style.advisory.label"), false,
                             50, 0, Color.gray);
    mainRegistry.createStyle("audit-deprecated",
                             BUNDLE.get("editor.style.deprecated.label"), true,
                             54, 10, Color.gray);
    mainRegistry.createStyle("audit-unused",
                             BUNDLE.get("editor.style.unused.label"), true,
                             52, Color.gray, null);
    mainRegistry.createStyle("audit-constant",
                             BUNDLE.get("editor.style.constant.label"), true,
                             49, new Color(75, 45, 255), null, 1,
                             -1, null);
    mainRegistry.createStyle("audit-interface",
                             BUNDLE.get("editor.style.interface.label"), false,
                             60, null, null);
    mainRegistry.createStyle("audit-abstract-class",
                             BUNDLE.get("editor.style.abstract-class.label"),
                             false, 60, null, null);
    mainRegistry.createStyle("audit-class",
                             BUNDLE.get("editor.style.class.label"), false, 60,
                             null, null);
    mainRegistry.createStyle("audit-annotation",
                             BUNDLE.get("editor.style.annotation.label"), false,
                             60, null, null);
    mainRegistry.createStyle("audit-annotation-element",
                             BUNDLE.get("editor.style.annotation-element.label"),
                             false, 60, null, null);
    mainRegistry.createStyle("audit-instance-method",
                             BUNDLE.get("editor.style.instance-method.label"),
                             false, 60, null, null);
    mainRegistry.createStyle("audit-static-method",
                             BUNDLE.get("editor.style.static-method.label"),
                             true, 60, null, null, 2, -1, null);
    mainRegistry.createStyle("audit-instance-field",
                             BUNDLE.get("editor.style.instance-field.label"),
                             true, 60, null, null, 1, -1, null);
    mainRegistry.createStyle("audit-static-field",
                             BUNDLE.get("editor.style.static-field.label"),
                             true, 60, null, null, 3, -1,
                             null);
    mainRegistry.createStyle("audit-constructor",
                             BUNDLE.get("editor.style.constructor.label"), false,
                             60, null, null);
    mainRegistry.createStyle("audit-parameter",
                             BUNDLE.get("editor.style.parameter.label"), false,
                             60, null, null);
    mainRegistry.createStyle("audit-variable",
                             BUNDLE.get("editor.style.variable.label"), false,
                             60, null, null);
  }

  /**
   * Calling any static method initializes the class, which runs the static block above; the empty
   * body is enough for that.
   */
  public static void ensureStylesCreated()
  {
  }
}
