/*
 * Callback that StatusManager passes to the monitor for a URL; each call carries that URL, its
 * project and workspace, and a Status.
 */
package oracle.ide.status;

import java.net.URL;
import java.util.EventListener;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.status.Status;

/**
 *  Listener for status changes.
 */
public interface StatusListener extends EventListener {

    public void statusChanged(URL url, Project project, Workspace workspace,
                              Status status);
}
