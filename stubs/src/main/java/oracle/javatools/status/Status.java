// Stand-in for the host's Status: the severity and counts of a file's audit.
package oracle.javatools.status;

import java.util.Collection;

public interface Status {
  Severity getSeverity();

  boolean isStale();

  int getErrorCount();

  int getWarningCount();

  int getIncompleteCount();

  int getAdvisoryCount();

  Collection<Issue> getOptionalAnalyses();
}
