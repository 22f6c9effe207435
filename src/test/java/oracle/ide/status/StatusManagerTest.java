package oracle.ide.status;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.status.Severity;
import oracle.javatools.status.Status;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StatusManagerTest {
  @TempDir
  Path dir;

  @Test
  void statusListenerGetsTheCountsOfTheFileText() throws Exception {
    Path file = dir.resolve("A.java");
    Files.writeString(file, "<<<<<<< HEAD\n" + "x".repeat(120) + "\n" + "y".repeat(101) +
                            "\nint a; \n");
    URL url = file.toUri().toURL();
    Workspace workspace = new Workspace(dir.resolve("w.jws").toUri().toURL());
    Project project = new Project(dir.resolve("p.jpr").toUri().toURL());
    project.add(url);
    workspace.add(project);
    Ide.getWorkspaces().add(workspace);

    BlockingQueue<Status> statuses = new LinkedBlockingQueue<Status>();
    StatusManager.getStatusManager().addStatusListener(url, project, workspace,
      (changed, p, w, status) -> statuses.add(status));
    Status status = statuses.poll(10, TimeUnit.SECONDS);

    assertEquals(Severity.ERROR, status.getSeverity());
    assertEquals(1, status.getErrorCount());
    assertEquals(2, status.getWarningCount());
    assertEquals(0, status.getIncompleteCount());
    assertEquals(1, status.getAdvisoryCount());
  }
}
