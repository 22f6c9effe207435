/*
 * Callback contract for staleness notices: its single method receives the file URL and the project
 * and workspace context of a model whose status is out of date.
 */
package oracle.ide.status;

import java.net.URL;
import java.util.EventListener;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

/**
 * Listens for notifications that a model has become stale. Implementations
 * can register with the {@code StatusManager} to respond to these notifications.
 * @see StatusManager
 */
public interface StalenessListener extends EventListener {
  void statusStale(URL file, Project project,
                   Workspace workspace);
}
