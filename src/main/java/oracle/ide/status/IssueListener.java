/*
 * Callback contract for issue updates: its single method receives the file URL, the project and
 * workspace it was audited in, and the IssueList of issues for it.
 */
package oracle.ide.status;

import java.net.URL;
import java.util.EventListener;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.status.IssueList;

/**
 * Listens for changes in the issue status of a model. Implementations 
 * can register with the {@code StatusManager} to be notified when a model's issue status
 * changes.
 * @see StatusManager
 */
public interface IssueListener extends EventListener {
  void statusChanged(URL file, Project project,
                     Workspace workspace, IssueList issues);
}
