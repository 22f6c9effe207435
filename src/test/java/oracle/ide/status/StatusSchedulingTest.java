package oracle.ide.status;

import static oracle.ide.status.TestIde.poll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.net.URL;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import oracle.ide.Ide;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.controller.Command;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ideimpl.controller.CommandExecutionTracker;
import oracle.javatools.buffer.ReadWriteLock;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.status.Status;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** When audits run: after edits (J5), and not while a command runs or after exit (J7). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StatusSchedulingTest {
  private static final long MS = 1000000;

  @TempDir
  Path dir;

  private final StatusManager manager = StatusManager.getStatusManager();
  private Workspace workspace;
  private Project project;

  @BeforeEach
  void openWorkspace() throws Exception {
    workspace = new Workspace(dir.resolve("W.jws").toUri().toURL());
    project = new Project(dir.resolve("P.jpr").toUri().toURL());
    workspace.add(project);
    Ide.getWorkspaces().add(workspace);
  }

  @Test
  @Order(1)
  void editMakesTheStatusStaleAtOnceAndReauditsAfterTheLastEdit() throws Exception {
    URL url = file("Edited.java", "int a;\n");
    BlockingQueue<Status> statuses = listen(url);
    BlockingQueue<Long> staleTimes = new LinkedBlockingQueue<Long>();
    manager.addStalenessListener(url, project, workspace,
                                 (f, p, w) -> staleTimes.add(System.nanoTime()));
    assertEquals(0, poll(statuses).getIncompleteCount());

    long firstEdit = System.nanoTime();
    addFixme(url);
    assertTrue(poll(staleTimes) - firstEdit < 400 * MS, "staleness told late");
    Thread.sleep(300);
    long lastEdit = System.nanoTime();
    addFixme(url);

    Status status = poll(statuses);
    long delay = System.nanoTime() - lastEdit;
    assertEquals(2, status.getIncompleteCount());
    assertTrue(delay >= 800 * MS && delay < 3000 * MS, "re-audit after " + delay / MS + " ms");
    assertNull(statuses.poll());
  }

  @Test
  @Order(2)
  void editWhileAnAuditReadsCancelsItAndARetryDeliversTheResult() throws Exception {
    // big enough that its audit holds the read lock for hundreds of milliseconds
    URL url = file("Big.java", ("int a = 0;" + " ".repeat(64) + "// a\n").repeat(100000));
    ReadWriteLock lock = TextBuffer.getTextBuffer(url).getReadWriteLock();
    BlockingQueue<Status> statuses = listen(url);
    long end = System.nanoTime() + 10000 * MS;
    while (lock.getReaderCount() == 0) {
      if (System.nanoTime() > end) {
        fail("no audit took the read lock");
      }
      Thread.onSpinWait();
    }

    // the edit waits for the write lock, which the audit gives up when it is cancelled
    addFixme(url);
    assertEquals(1, poll(statuses).getIncompleteCount());
    assertNull(statuses.poll());
  }

  @Test
  @Order(3)
  void noAuditWhileACommandRunsAndNoneAfterExit() throws Exception {
    CountDownLatch running = new CountDownLatch(1);
    CountDownLatch finish = new CountDownLatch(1);
    Command command = new Command(0) {
      public int doit() throws Exception {
        running.countDown();
        finish.await();
        return 0;
      }
    };
    Thread commandThread = new Thread(() -> {
      try {
        CommandExecutionTracker.commandExecutionTracker().execute(command);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    commandThread.start();
    running.await();

    BlockingQueue<Status> statuses = listen(file("Paused.java", "// FIXME\n"));
    assertNull(statuses.poll(1, TimeUnit.SECONDS));
    finish.countDown();
    commandThread.join();
    assertEquals(1, poll(statuses).getIncompleteCount());

    List<Thread> statusThreads = Thread.getAllStackTraces().keySet().stream()
      .filter(thread -> thread.getName().matches("status-\\d+")).collect(Collectors.toList());
    assertFalse(statusThreads.isEmpty());
    assertTrue(ExitCommand.exit());
    for (Thread thread : statusThreads) {
      thread.join(5000);
      assertFalse(thread.isAlive(), thread + " still runs");
    }
    assertNull(listen(file("Late.java", "// FIXME\n")).poll(1, TimeUnit.SECONDS));
  }

  private URL file(String name, String text) throws Exception {
    URL url = TestIde.write(dir.resolve(name), text);
    project.add(url);
    return url;
  }

  private BlockingQueue<Status> listen(URL url) {
    BlockingQueue<Status> statuses = new LinkedBlockingQueue<Status>();
    manager.addStatusListener(url, project, workspace, (f, p, w, s) -> statuses.add(s));
    return statuses;
  }

  private static void addFixme(URL url) {
    TextBuffer.getTextBuffer(url).replace(0, 0, "// FIXME\n");
  }
}
