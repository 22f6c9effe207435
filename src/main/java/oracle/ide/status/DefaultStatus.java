/*
 * Tracks the audit state of a model as four severity counters plus two flags: unknown, meaning no
 * finished result yet, and stale. The add and mark methods are the only way these counters and
 * flags change, and getSeverity reduces them to a single Severity. A new status begins unknown and
 * stale; markCurrent clears both, and markStale sets only stale again. DefaultIssueList extends
 * this class, calling each base method before it records the matching issue and replacing
 * classLabel in toString.
 */
package oracle.ide.status;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.status.Issue;
import oracle.javatools.status.Severity;
import oracle.javatools.status.Status;
import oracle.javatools.util.Log;
import oracle.jdeveloper.audit.model.ModelFactory;
import oracle.jdeveloper.audit.service.Violation;

/**
 * The default implementation of a status monitor.
 */
class DefaultStatus implements Status {
  // Whether we do not know for certain if anything is wrong.
  private boolean unknown;
  // Whether this status may be out of date.
  private volatile boolean stale;
  private int errors;
  private int warnings;
  private int advisories;
  private int incompletes;
  /**
   * Starts as the shared immutable empty list; addOptionalAnalysis swaps in a real list before the
   * first add.
   */
  private List<Issue> optionalAnalyses = Collections.emptyList();
  private static final Log LOG = new Log("status");
  private static final Log LOG_ISSUES = new Log("status-issues");

  DefaultStatus() {
    unknown = true;
    stale = true;
  }

  /**
   * Creates a status of the same kind as the specified status.
   */
  DefaultStatus(Status status) {
    // Copies the flags and the four counts but not the optional analyses, which start empty again.
    this.unknown = status.getSeverity() == Severity.UNKNOWN;
    this.stale = status.isStale();
    this.errors = status.getErrorCount();
    this.warnings = status.getWarningCount();
    this.advisories = status.getAdvisoryCount();
    this.incompletes = status.getIncompleteCount();
  }

  void addViolation(Severity severity, Violation violation, int transformMask) {
    LOG_ISSUES.trace("adding {0} to {1}: {2}", severity, this, violation);
    // Severities without a case, such as OK and UNKNOWN, change no counter.
    switch (severity) {
    case ERROR:
      ++errors;
      break;
    case WARNING:
      ++warnings;
      break;
    case INCOMPLETE:
      ++incompletes;
      break;
    case ADVISORY:
      ++advisories;
      break;
    default:
      break;
    }
  }

  void addException(Throwable exception, URL file,
                    Project project,
                    Workspace workspace,
                    ModelFactory factory) {
    LOG.trace("adding exception to {0}: {1}", this, exception);
    ++errors;
  }

  void markUnauditable(URL file,
                       Project project,
                       Workspace workspace, ModelFactory factory) {
    LOG.trace("marking {0} unauditable", this);
    ++warnings;
  }

  void markUnsupported(URL file, Project project,
                       Workspace workspace,
                       ModelFactory factory) {
    // Trace calls written as assert statements run only when assertions are enabled. This method
    // changes no count.
    assert LOG.trace("marking {0} unsupported", this);
  }

  void markCurrent() {
    assert LOG.trace("marking {0} current", this);
    unknown = false;
    stale = false;
  }

  void markStale() {
    assert LOG.trace("marking {0} stale", this);
    stale = true;
  }

  // The unsupported audits for a file
  void addOptionalAnalysis(Issue issue) {
    // Lazy allocation
    if (optionalAnalyses.isEmpty()) {
      optionalAnalyses = new ArrayList<Issue>();
    }
    optionalAnalyses.add(issue);
  }

  public boolean isStale() {
    return stale;
  }

  public Severity getSeverity() {
    // Unknown outranks every count, and incompletes outrank advisories. For example, with 0
    // errors, 2 warnings and 5 advisories the result is WARNING; with all counts 0 and unknown
    // cleared it is OK.
    if (unknown) {
      return Severity.UNKNOWN;
    }
    else if (errors > 0) {
      return Severity.ERROR;
    }
    else if (warnings > 0) {
      return Severity.WARNING;
    }
    else if (incompletes > 0) {
      return Severity.INCOMPLETE;
    }
    else if (advisories > 0) {
      return Severity.ADVISORY;
    }
    else {
      return Severity.OK;
    }
  }

  public int getErrorCount() {
    return errors;
  }

  public int getWarningCount() {
    return warnings;
  }

  public int getIncompleteCount() {
    return incompletes;
  }

  public int getAdvisoryCount() {
    return advisories;
  }

  public Collection<Issue> getOptionalAnalyses() {
    return optionalAnalyses;
  }

  public String toString() {
    // Example output: "IssueList[1a2b3c, stale, unknown, 0/1/0/2]", where the counts are
    // errors/warnings/incompletes/advisories.
    return classLabel() + "[" + Integer.toHexString(System.identityHashCode(this)) +
           ((stale) ? ", stale, " : ", ") + ((unknown) ? "unknown, " : "") +
           errors + "/" + warnings + "/" + incompletes + "/" + advisories + "]";
  }
  
  String classLabel() {
    return "Status";
  }

  /**
   * Maps an analyzer severity to a status severity. ASSIST becomes OK, and any other value throws
   * IllegalStateException.
   */
  static Severity issueSeverity(oracle.jdeveloper.audit.analyzer.Severity severity) {
    if (severity.equals(oracle.jdeveloper.audit.analyzer.Severity.ERROR)) {
      return Severity.ERROR;
    }
    else if (severity.equals(oracle.jdeveloper.audit.analyzer.Severity.WARNING)) {
      return Severity.WARNING;
    }
    else if (severity.equals(oracle.jdeveloper.audit.analyzer.Severity.INCOMPLETE)) {
      return Severity.INCOMPLETE;
    }
    else if (severity.equals(oracle.jdeveloper.audit.analyzer.Severity.ADVISORY)) {
      return Severity.ADVISORY;
    }
    else if (severity.equals(oracle.jdeveloper.audit.analyzer.Severity.ASSIST)) {
      // For the status manager, an assist is not an issue
      return Severity.OK;
    }
    else {
      throw new IllegalStateException("severity " + severity);
    }
  }


}
