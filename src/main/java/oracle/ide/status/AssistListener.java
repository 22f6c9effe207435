/*
 * Callback contract for receiving assist lists: its single method is given the file URL, the
 * project and workspace it was checked in, and the IssueList of assists for it.
 */
package oracle.ide.status;

import java.net.URL;
import java.util.EventListener;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.status.IssueList;

/**
 * Listens for changes in the assist status of a model. Implementations 
 * can register with the {@code StatusManager} to be notified when a model's assist status
 * changes.
 * @see StatusManager
 */
public interface AssistListener extends EventListener {
  void statusChanged(URL file, Project project,
                     Workspace workspace, IssueList assists);
}
