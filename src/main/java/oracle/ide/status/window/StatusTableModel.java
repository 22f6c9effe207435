/*
 * A Swing table model that shows the issues of one IssueList whose severity is in a severity
 * filter, and builds a summary icon and message for the status window. The constructor and
 * setFilter rebuild visibleIssues from the issue list in its iteration order, and every row lookup
 * indexes into that list. The button column yields the Issue itself and the message column its
 * message text.
 */
package oracle.ide.status.window;

import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.status.resource.StatusBundle;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;
import oracle.javatools.util.FormatBundle;

public class StatusTableModel extends AbstractTableModel {
  
  // columns
  // - button column (image = severity, tooltip = severity)
  // - message column
  public static final int BUTTON_COLUMN = 0;
  public static final int MESSAGE_COLUMN = 1;
  private static final FormatBundle BUNDLE =
    new FormatBundle(StatusBundle.class);

  private URL file;
  private Project project;
  private Workspace workspace;
  private EnumSet<Severity> filter;
  private IssueList issues;
  private List<Issue> visibleIssues;
  
  /**
   * Initialize the model. The model will contain all entries from {@code issues}
   * that have a {@code severity} in {@code filter}.
   */
  public StatusTableModel(URL file, Project project, Workspace workspace,
                          EnumSet<Severity> filter, IssueList issues) {
    super();
    this.file = file;
    this.project = project;
    this.workspace = workspace;
    // The filter is copied, so later changes to the caller's set do not change which rows are
    // shown.
    this.filter = EnumSet.copyOf(filter);
    this.issues = issues;
    visibleIssues = new ArrayList<Issue>();
    // With no issue list the model has no rows, the summary icon is the UNKNOWN severity's icon
    // and the summary message is the unselected label.
    if (issues != null) {
      for (Issue issue:issues) {
        if (filter.contains(issue.getSeverity())) {
          visibleIssues.add(issue);
        }
      }
    }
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
   * @return The {@link Icon} of the current status
   */
  public Icon getSummaryIcon() {
    if (issues != null) 
      return issues.getSeverity().getIcon();
    else
      return Severity.UNKNOWN.getIcon();
  }
  
  /**
   * @return Get the summary counts
   */
  public String getSummaryMessage() {
    if (issues != null) {
      // A stale list shows the analyzing label instead of counts.
      if (issues.isStale()) {
        return BUNDLE.get("status.analyzing.label");
      } else {      
        int errors = issues.getErrorCount();
        int warnings = issues.getWarningCount();
        int incompletes = issues.getIncompleteCount();
        int advisories = issues.getAdvisoryCount();
        // count is how many of the four counts are positive and picks the bundle key; for example
        // 2 errors, 0 warnings, 1 incomplete and 0 advisories give count 2, arguments holding the
        // errors-n and incompletes-1 texts, and the key status.completed.2.label.
        int count = count(errors) + count(warnings) + count(incompletes) + count(advisories);
        Object[] arguments = new Object[count];
        int index = 0;
        index = text(arguments, index, "errors", errors, BUNDLE);
        index = text(arguments, index, "warnings", warnings, BUNDLE);
        index = text(arguments, index, "incompletes", incompletes, BUNDLE);
        // The index returned here is not needed because advisories fill the last slot.
        text(arguments, index, "advisories", advisories, BUNDLE);
        return BUNDLE.get("status.completed."+count+".label", arguments);
      }
    } else {
      return BUNDLE.get("status.unselected.label");
    }
  }
  
  /** Returns 1 if the given count is positive, otherwise 0. */
  private int count(int count) {
    return count > 0 ? 1 : 0;
  }

  /** Store the text for the given count at {@code index}; returns the next free index. */
  private int text(Object[] arguments, int index, String prefix, int count, FormatBundle bundle) {
    String key;
    // A count of 0 uses no slot, 1 selects the singular key and any other value the plural key.
    switch (count) {
    case 0: return index;
    case 1: 
      key = prefix+"-1";
      break;
    default:
      key = prefix+"-n";
    }
    arguments[index] = bundle.get(key, new Object[] {count});
    return index + 1;
  }
  
  
  /** Modify the display filter. */
  public void setFilter(EnumSet<Severity> newFilter) {
    EnumSet<Severity> oldFilter = filter;
    filter = EnumSet.copyOf(newFilter);
    visibleIssues.clear();
    if (issues != null) {
      for (Issue issue:issues) {
        Severity severity = issue.getSeverity();
        boolean wasVisible = oldFilter.contains(severity);
        boolean isVisible = newFilter.contains(severity);
        // Issues earlier in the list already reflect the new filter in the table, so the size of
        // visibleIssues so far is this issue's row position for the insert or delete event.
        if (wasVisible != isVisible) {
          // In this case, we need to notify the table of additions/removals
          int index = visibleIssues.size();
          if (wasVisible) 
            fireTableRowsDeleted(index, index);
          else
            fireTableRowsInserted(index, index);
        }
        if (isVisible) {
          visibleIssues.add(issue);
        }
      }
    }
  }

  public Issue getIssueAt(int rowIndex) {
    return visibleIssues.get(rowIndex); 
  }
  
  // ===== TableModel methods =====

  public int getRowCount() {
    return visibleIssues.size();
  }

  public int getColumnCount() {
    return 2;
  }

  @Override
  public Class getColumnClass(int columnIndex) {
    // Any column other than the two defined ones has no class.
    switch (columnIndex) {
    case BUTTON_COLUMN: return Issue.class;
    case MESSAGE_COLUMN: return String.class;
    default: return null;
    }
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    // A row outside the visible list makes List.get throw IndexOutOfBoundsException.
    Issue issue = visibleIssues.get(rowIndex);
    switch (columnIndex) {
    case BUTTON_COLUMN: return issue;
    case MESSAGE_COLUMN: return issue.getMessage();
    default: return null;
    }
  }


}
