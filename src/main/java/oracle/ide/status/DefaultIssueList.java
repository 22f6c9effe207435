/*
 * Collects the issues found while auditing and keeps them in one list ordered by location, on top
 * of the severity counts kept by DefaultStatus. Each override of addViolation, addException and
 * markUnauditable first lets the superclass update its counts and then adds a matching issue. Real
 * violations become DefaultIssue objects packed through a shared ViolationHelper. Exceptions and
 * unauditable files become InternalIssue objects that report on the status machinery itself. The
 * assistsAccepted flag decides whether assist-level violations are kept, and it also picks the
 * label that toString prints.
 */
package oracle.ide.status;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.status.resource.StatusBundle;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;
import oracle.javatools.status.Status;
import oracle.javatools.util.Log;
import oracle.jdeveloper.audit.AuditManager;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.model.Located;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.ModelAdapter;
import oracle.jdeveloper.audit.model.ModelFactory;
import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.service.Transformer;
import oracle.jdeveloper.audit.service.Violation;
import oracle.jdeveloper.audit.service.ViolationHelper;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdevimpl.audit.core.InternalCategory;

/**
 * The default implementation of an IssueList. Provides the list of issues
 * found in processing, sorted by location.
 */
public class DefaultIssueList extends DefaultStatus implements IssueList, Comparator<Issue> {
  private static final Log LOG_ISSUES = new Log("status-issues");

  /**
   * One helper serves every violation; DefaultIssue reads its bits and objects right after each
   * pack call, so each issue holds its own copy of the packed data.
   */
  private ViolationHelper helper = new ViolationHelper();
  /**
   * When false, violations whose severity maps to OK (assists) are counted by nothing and dropped.
   * When true, they are kept as issues.
   */
  private boolean assistsAccepted;
  /**
   * Kept in ascending location order by addIssue, so index order is display order for size,
   * getIssueAt and iterator.
   */
  private List<Issue> issues = new ArrayList<Issue>();
  /**
   * Shared by both nested issue kinds. Each new issue pre-increments it, so the first issue
   * created gets 1 and every later one gets a higher number.
   */
  private static int lastSerialNumber = 0;

  DefaultIssueList(boolean assistsAccepted) {
    this.assistsAccepted = assistsAccepted;
  }

  /**
   * Creates an {@code IssueList} from the specified status. The issue list is marked stale, 
   * because we do not know whether it represents violations.
   */
  DefaultIssueList(Status status, boolean assistsAccepted) {
    super(status);
    this.assistsAccepted = assistsAccepted;
    markStale();
  }

  /**
   * Creates an {@code IssueList} from the specified issue list. 
   * The new issue list is marked stale.
   */
  DefaultIssueList(IssueList issues, boolean assistsAccepted) {
    super(issues);
    // The severity counts were already copied by super(issues); this loop only rebuilds the sorted
    // issue list, one binary-search insert per issue.
    for (Issue issue : issues) {
      addIssue(issue);
    }
    this.assistsAccepted = assistsAccepted;
    markStale();
  }

  @Override
  void addViolation(Severity severity, Violation violation, int transformMask) {
    super.addViolation(severity, violation, transformMask);
    // Example: with assistsAccepted false, an ASSIST rule reaches here as Severity.OK, is logged
    // and skipped. An ERROR violation is always wrapped and added.
    if (severity == Severity.OK && !assistsAccepted) {
      LOG_ISSUES.trace("ignoring assist {0}", violation);
    }
    else {
      addIssue(new DefaultIssue(violation, transformMask, helper));
    }
  }

  @Override
  void addException(Throwable exception, URL file,
                    Project project,
                    Workspace workspace, ModelFactory factory) {
    super.addException(exception, file, project, workspace, factory);
    // The superclass counts the exception as an error; the InternalIssue makes it visible in the
    // list as an internal-exception entry.
    addIssue(new InternalIssue(exception, file, project, workspace, factory));
  }

  @Override
  void markUnauditable(URL file, Project project,
                       Workspace workspace,
                       ModelFactory factory) {
    super.markUnauditable(file, project, workspace, factory);
    // The superclass counts an unauditable file as a warning, and this issue explains why, naming
    // the file and the project or workspace it lies outside.
    addIssue(new InternalIssue(file, project, workspace, factory));
  }

  private void addIssue(Issue issue) {
    // A negative result encodes the insertion point as -(point) - 1. For example, with issues at
    // locations A and C, inserting B returns -2 and lands at index 1. An equal location returns
    // its index, and the new issue is placed in front of that match.
    int index = Collections.binarySearch(issues, issue, this);
    if (index < 0) {
      index = -index - 1;
    }
    issues.add(index, issue);
  }

  /**
   * Casts both sides to Violation, which holds for the two nested issue kinds. It orders by the
   * issue location, not by the focus location.
   */
  public int compare(Issue v1, Issue v2) {
    return ((Violation) v1).getLocation().compareTo(((Violation) v2).getLocation());
  }

  public int size() {
    return issues.size();
  }

  public Issue getIssueAt(int index) {
    return issues.get(index);
  }

  public Iterator<Issue> iterator() {
    return issues.iterator();
  }

  // Implements a violation concerning the health of the status utility itself, not the code
  private static class InternalIssue implements Issue, Violation {
    private Rule rule;
    private Location location;
    private int serialNumber;
    /**
     * Holds two name/value pairs, so getParameterCount is always 2 for this class.
     */
    private Object[] parameters;

    public InternalIssue(URL file, Project project, Workspace workspace,
                         ModelFactory factory) {
      setLocation(file, project, workspace, factory);
      String ruleName;
      String parameterName;
      String parameterValue;
      // A non-null project selects the file-outside-project rule with the project's label;
      // otherwise the workspace is used for the file-outside-workspace rule.
      if (project != null) {
        ruleName = "file-outside-project";
        parameterName = "project";
        parameterValue = project.getShortLabel();
      }
      else {
        ruleName = "file-outside-workspace";
        parameterName = "workspace";
        parameterValue = workspace.getShortLabel();
      }
      // A fresh, enabled rule is built for each issue, with WARNING severity and messages
      // localized from StatusBundle under the rule name.
      rule =
          new Rule(ruleName, new InternalCategory(), oracle.jdeveloper.audit.analyzer.Severity.WARNING,
                   Localizer.instance(StatusBundle.class));
      rule.setEnabled(true);
      // Parameters are stored as alternating name/value pairs
      parameters = new Object[4];
      parameters[0] = "file";
      parameters[1] = URLFileSystem.getFileName(file);
      parameters[2] = parameterName;
      parameters[3] = parameterValue;
    }

    public InternalIssue(Throwable exception, URL file, Project project,
                         Workspace workspace, ModelFactory factory) {
      setLocation(file, project, workspace, factory);
      rule =
          new Rule("internal-exception", new InternalCategory(), oracle.jdeveloper.audit.analyzer.Severity.ERROR,
                   Localizer.instance(StatusBundle.class));
      rule.setEnabled(true);
      // Reflective calls wrap the real failure, so it is unwrapped to report the exception class
      // and frame that actually failed.
      if (exception instanceof InvocationTargetException) {
        exception = exception.getCause();
      }
      parameters = new Object[4];
      parameters[0] = "exception";
      parameters[1] = exception.getClass().getSimpleName();
      parameters[2] = "method";
      // The top stack frame becomes "Class.method:line", for example "a.B.run:42". With no frames
      // the value is "?".
      StackTraceElement[] trace = exception.getStackTrace();
      if (trace.length > 0) {
        parameters[3] =
            trace[0].getClassName() + '.' + trace[0].getMethodName() + ':' +
            trace[0].getLineNumber();
      }
      else {
        parameters[3] = "?";
      }
    }
    
    /**
     * Looks for a model of the file first. If there is none, it falls back to the project model,
     * then to the workspace model, and throws when neither context is given. It also assigns the
     * serial number, so both constructors get one.
     */
    private void setLocation(URL file, Project project, Workspace workspace,
                             ModelFactory factory) {
      Collection<ModelAdapter> models =
          factory.getModelAdapters(null, file, project, workspace);
      if (models.isEmpty()) {
        if (project != null) {
          models = factory.getModelAdapters(project, null, null, workspace);
        }
        else if (workspace != null) {
          models = factory.getModelAdapters(workspace, null, null, null);
        }
        else {
          throw new IllegalStateException("file " + file +
                                          " has neither workspace nor project context");
        }
      }
      ModelAdapter model = models.iterator().next();
      // Identifies the file, not a location within the file
      location = model.getLocation(0, 0);
      serialNumber = ++DefaultIssueList.lastSerialNumber;
    }

    public String getMessage() {
      return rule.message(this);
    }

    public String getHtmlMessage() {
      return rule.htmlMessage(this);
    }

    public Severity getSeverity() {
      // Converts the analyzer severity to a status Severity; the rules built here give WARNING or
      // ERROR.
      return issueSeverity(rule.getSeverity());
    }

    public int getOffset() {
      return 0;
    }

    public int getLength() {
      return 0;
    }

    public boolean hasTransforms() {
      return false;
    }

    public List<? extends Action> getTransforms() {
      return Collections.emptyList();
    }

    public Object getConstruct() {
      Location location = getLocation();
      // Asks the model that owns the location for the construct found there.
      return location.getModel().getConstruct(location);
    }

    public int compareTo(Located that) {
      return location.compareTo(that.getLocation());
    }

    public Rule getRule() {
      return rule;
    }

    public Location getLocation() {
      return location;
    }

    public Location getFocusLocation() {
      return location;
    }

    public String getVariation() {
      return null;
    }

    public int getParameterCount() {
      // Pairs are stored flat. For example, a four-element array yields 2 parameters, with names
      // at indices 0 and 2 and values at 1 and 3.
      return parameters.length / 2;
    }

    public String getParameterName(int index) {
      return (String) parameters[index * 2];
    }

    public Object getParameterValue(int index) {
      return parameters[index * 2 + 1];
    }

    public Object getParameterValue(String name) {
      // Only the even (name) slots are compared, and the first match wins. An unknown name returns
      // null.
      for (int i = 0; i < parameters.length; i += 2) {
        if (name.equals(parameters[i])) {
          return parameters[i + 1];
        }
      }
      return null;
    }

    public int getTransformCount() {
      return 0;
    }

    public Transform getTransform(int index) {
      // The transform count is 0, so every index is out of range.
      throw new IndexOutOfBoundsException();
    }

    public Location getTransformFocusLocation(int index) {
      return null;
    }

    public Transform getDefaultTransform() {
      return null;
    }

    public String toString() {
      // Produces text such as "Issue[internal-exception(exception=X,method=Y) location]", with the
      // parameters in stored order.
      StringBuffer buffer = new StringBuffer();
      buffer.append("Issue[");
      buffer.append(rule.id());
      buffer.append('(');
      int count = getParameterCount();
      for (int i = 0; i < count; ++i) {
        if (i > 0) {
          buffer.append(',');
        }
        buffer.append(getParameterName(i));
        buffer.append('=');
        buffer.append(getParameterValue(i));
      }
      buffer.append(") ");
      buffer.append(getLocation());
      buffer.append(']');
      return buffer.toString();
    }

    public int getSerialNumber() {
      return serialNumber;
    }
  }

  // Implements a quality issue concerning the code.
  private static class DefaultIssue implements Issue, Violation {
    private final Rule rule;
    private final Location location;
    private final int serialNumber;
    /**
     * bits and objects hold the focus location, variation, parameters and transforms in the form
     * packed by ViolationHelper; all of the unpack accessors below read from them.
     */
    private final int bits;
    private final Object[] objects;

    public DefaultIssue(Violation violation, int transformMask,
                        ViolationHelper helper) {
      this.rule = violation.getRule();
      this.location = violation.getLocation();
      this.serialNumber = ++DefaultIssueList.lastSerialNumber;
      // The transform mask is packed along with the violation, and getTransformCount and
      // getTransform later read the result.
      helper.pack(violation, transformMask);
      this.bits = helper.getBits();
      this.objects = helper.getObjects();
    }

    public String getMessage() {
      return rule.message(this);
    }

    public String getHtmlMessage() {
      return rule.htmlMessage(this);
    }

    public Severity getSeverity() {
      return issueSeverity(rule.getSeverity());
    }

    public Object getConstruct() {
      Location location = getLocation();
      return location.getModel().getConstruct(location);
    }

    public int getOffset() {
      // Offset and length come from the packed focus location, or from the issue location when
      // none was packed.
      return focusLocation().getOffset();
    }

    public int getLength() {
      return focusLocation().getLength();
    }

    public boolean hasTransforms() {
      return getTransformCount() > 0;
    }

    public List<? extends Action> getTransforms() {
      // A new transformer is created and new actions are built on every call; nothing is cached.
      Transformer transformer =
        AuditManager.getAuditManager().createTransformer();
      return transformer.createTransformActions(this, null, null);
    }

    public int compareTo(Located that) {
      return location.compareTo(that.getLocation());
    }

    public Rule getRule() {
      return rule;
    }

    public Location getLocation() {
      return location;
    }

    public Location getFocusLocation() {
      // Unlike the private focusLocation, this passes null instead of the issue location as the
      // fallback argument.
      return ViolationHelper.unpackFocusLocation(bits, objects, null);
    }

    public String getVariation() {
      return ViolationHelper.unpackVariation(bits, rule);
    }

    public int getParameterCount() {
      return ViolationHelper.unpackParameterCount(bits);
    }

    public String getParameterName(int index) {
      return ViolationHelper.unpackParameterName(bits, objects, index);
    }

    public Object getParameterValue(int index) {
      return ViolationHelper.unpackParameterValue(bits, objects, index);
    }

    public Object getParameterValue(String name) {
      return ViolationHelper.unpackParameterValue(bits, objects, name);      
    }

    public int getTransformCount() {
      return ViolationHelper.unpackTransformCount(bits);
    }

    public Transform getTransform(int index) {
      return ViolationHelper.unpackTransform(bits, rule, index);
    }

    public Location getTransformFocusLocation(int index) {
      return ViolationHelper.unpackTransformFocusLocation(bits, objects, index);
    }

    public Transform getDefaultTransform() {
      return ViolationHelper.unpackDefaultTransform(bits, rule);
    }

    public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("Issue[");
      buffer.append(rule.id());
      buffer.append('(');
      int count = getParameterCount();
      for (int i = 0; i < count; ++i) {
        if (i > 0) {
          buffer.append(',');
        }
        buffer.append(getParameterName(i));
        buffer.append('=');
        buffer.append(getParameterValue(i));
      }
      buffer.append(") ");
      // Prints the focus location, whereas InternalIssue prints its file-level location.
      buffer.append(focusLocation());
      buffer.append(']');
      return buffer.toString();
    }

    public int getSerialNumber() {
      return serialNumber;
    }

    public int compareTo(DefaultIssue that) {
      // Orders by focus location and breaks ties by creation order. For example, serial 3 against
      // serial 5 gives -2, so the older issue sorts first.
      int comparison =
          focusLocation().compareTo(that.focusLocation());
      if (comparison == 0) {
        comparison = serialNumber - that.serialNumber;
      }
      return comparison;
    }
    
    private Location focusLocation() {
      return ViolationHelper.unpackFocusLocation(bits, objects, location);
    }
  }

  String classLabel() {
    // Overrides the DefaultStatus label, so toString shows "AssistList" or "IssueList" according
    // to the flag.
    return assistsAccepted ? "AssistList" : "IssueList";
  }

}
