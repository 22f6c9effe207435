// Stand-in for the host's IssueList: a status with its issues in order.
package oracle.javatools.status;

import java.util.Iterator;

public interface IssueList extends Status, Iterable<Issue> {
  int size();

  Issue getIssueAt(int index);

  Iterator<Issue> iterator();
}
