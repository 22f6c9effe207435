package oracle.ide.status;

import static oracle.ide.status.TestIde.poll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.Action;

import oracle.ide.Ide;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.controller.Command;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ideimpl.controller.CommandExecutionTracker;
import oracle.javatools.buffer.ReadWriteLock;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;
import oracle.javatools.status.Status;
import oracle.jdeveloper.audit.AuditManager;
import oracle.jdeveloper.audit.AuditPreferences;
import oracle.jdeveloper.audit.service.Profile;
import oracle.jdeveloper.audit.service.ProfileRepository;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The status API as another extension calls it (jobs J2 to J9); the exit comes last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StatusManagerTest {
  /**
   * Nanoseconds in one millisecond, for turning System.nanoTime differences into milliseconds.
   */
  private static final long MS = 1000000;
  // an error, two warnings, an advisory and nothing else
  private static final String COUNTED =
    "<<<<<<< HEAD\n" + "x".repeat(120) + "\n" + "y".repeat(101) + "\nint a; \n";
  // one item of each kind, reported in rule order, found in another order in the text
  private static final String MIXED =
    "int a; \n" + "<<<<<<< HEAD\n" + "x".repeat(120) + "\n" + "\tint b; // FIXME\n";

  @TempDir
  Path dir;

  /**
   * One manager serves every test in the JVM, so listeners added by one test stay registered
   * afterwards unless the test removes them.
   */
  private final StatusManager manager = StatusManager.getStatusManager();
  private Workspace workspace;
  private Project project;

  /**
   * A fresh workspace and project for each test, inside that test's own temporary folder.
   */
  @BeforeEach
  void openWorkspace() throws Exception {
    workspace = workspace("W.jws");
    project = project(workspace, "P.jpr");
  }

  @Test
  void statusListenerGetsTheCountsOfTheFileText() throws Exception {
    URL url = file(project, "A.java", COUNTED);

    BlockingQueue<Status> statuses = new LinkedBlockingQueue<Status>();
    manager.addStatusListener(url, project, workspace,
      (changed, p, w, status) -> statuses.add(status));
    Status status = statuses.poll(10, TimeUnit.SECONDS);

    // The status severity follows the worst count: a single error makes it ERROR.
    assertEquals(Severity.ERROR, status.getSeverity());
    assertEquals(1, status.getErrorCount());
    assertEquals(2, status.getWarningCount());
    assertEquals(0, status.getIncompleteCount());
    assertEquals(1, status.getAdvisoryCount());
  }

  @Test
  void issueListIsSortedWithRuleMessagesAndFixesButNoAssists() throws Exception {
    URL url = file(project, "Issues.java", MIXED);
    BlockingQueue<IssueList> lists = new LinkedBlockingQueue<IssueList>();
    manager.addIssueListener(url, project, workspace, (f, p, w, issues) -> lists.add(issues), null);

    // The list comes ordered by offset, 6, 8, 121, 153; the tab item at 142 is missing because it
    // carries only an assist.
    IssueList issues = poll(lists);
    assertEquals(List.of("ADVISORY 6+1 Trailing white space [Remove trailing white space]",
                         "ERROR 8+12 Merge conflict marker [Delete the line]",
                         "WARNING 121+20 Line is 120 characters long, over 100",
                         "INCOMPLETE 153+5 Unfinished work marked FIXME"),
                 describe(issues));

    // a fix changes the text, and the edit brings a new list
    issues.getIssueAt(1).getTransforms().get(0).actionPerformed(null);
    // Deleting the 13-character marker line shifts later offsets down by 13, so 121 becomes 108
    // and 153 becomes 140, while the advisory at 6 stays.
    assertEquals(MIXED.replace("<<<<<<< HEAD\n", ""), text(url));
    assertEquals(List.of("ADVISORY 6+1 Trailing white space [Remove trailing white space]",
                         "WARNING 108+20 Line is 120 characters long, over 100",
                         "INCOMPLETE 140+5 Unfinished work marked FIXME"),
                 describe(poll(lists)));
  }

  @Test
  void assistListKeepsTheAssists() throws Exception {
    URL url = file(project, "Assists.java", MIXED);
    BlockingQueue<IssueList> lists = new LinkedBlockingQueue<IssueList>();
    manager.addAssistListener(url, project, workspace, (f, p, w, assists) -> lists.add(assists),
                              null);

    // The same items as the issue list plus the OK-severity tab item at 142, which the issue
    // listener leaves out.
    assertEquals(List.of("ADVISORY 6+1 Trailing white space [Remove trailing white space]",
                         "ERROR 8+12 Merge conflict marker [Delete the line]",
                         "WARNING 121+20 Line is 120 characters long, over 100",
                         "OK 142+1 Line indented with tabs [Indent with spaces]",
                         "INCOMPLETE 153+5 Unfinished work marked FIXME"),
                 describe(poll(lists)));
  }

  @Test
  void burstOfEditsIsToldStaleOnceAndReauditedAfterTheLastEdit() throws Exception {
    URL url = file(project, "Edited.java", "int a;\n");
    BlockingQueue<Status> statuses = listen(url, project, workspace);
    BlockingQueue<Long> staleTimes = new LinkedBlockingQueue<Long>();
    manager.addStalenessListener(url, project, workspace,
                                 (f, p, w) -> staleTimes.add(System.nanoTime()));
    assertEquals(0, poll(statuses).getIncompleteCount());

    // four edits 250 ms apart: each moves the audit to 800 ms after itself
    long lastEdit = 0;
    for (int i = 0; i < 4; i++) {
      // No sleep before the first edit, so the four edits span about 750 ms, each inside the 800
      // ms wait of the one before, and no audit fires between them.
      Thread.sleep(i == 0 ? 0 : 250);
      lastEdit = System.nanoTime();
      edit(url);
    }

    Status status = poll(statuses);
    long arrived = System.nanoTime();
    // Measured from the last edit: since each edit resets the wait, the status may come no sooner
    // than 800 ms after it, and 3000 ms is the upper bound tolerated.
    long delay = arrived - lastEdit;
    assertEquals(4, status.getIncompleteCount());
    assertTrue(delay >= 800 * MS && delay < 3000 * MS, "re-audit after " + delay / MS + " ms");
    // One staleness call for the whole burst, not one per edit.
    assertEquals(1, staleTimes.size());
    assertTrue(staleTimes.poll() < arrived, "staleness told after the new status");
    // A further second with no status shows the burst led to only one re-audit.
    assertNull(statuses.poll(1, TimeUnit.SECONDS));
  }

  @Test
  void editWhileAnAuditReadsCancelsItAndARetryDeliversTheResult() throws Exception {
    // big enough that its audit holds the read lock for hundreds of milliseconds
    URL url = file(project, "Big.java", ("int a = 0;" + " ".repeat(64) + "// a\n").repeat(100000));
    ReadWriteLock lock = TextBuffer.getTextBuffer(url).getReadWriteLock();
    BlockingQueue<Status> statuses = new LinkedBlockingQueue<Status>();
    StatusListener listener = (f, p, w, s) -> statuses.add(s);
    manager.addStatusListener(url, project, workspace, listener);
    long end = System.nanoTime() + 10000 * MS;
    // Busy-waits, for up to ten seconds, until some audit holds the read lock, so the edit below
    // lands while the audit is reading.
    while (lock.getReaderCount() == 0) {
      if (System.nanoTime() > end) {
        fail("no audit took the read lock");
      }
      Thread.onSpinWait();
    }

    // the edit waits for the write lock, which the audit gives up when it is cancelled
    edit(url);
    assertEquals(1, poll(statuses).getIncompleteCount());
    // A poll with no wait: the cancelled audit must not have queued a second status.
    assertNull(statuses.poll());
    // Takes this test's listener off the shared manager.
    manager.removeStatusListener(listener);
  }

  @Test
  void profileChangeAuditsEveryMonitoredFileAgain() throws Exception {
    Workspace otherWorkspace = workspace("V.jws");
    Project otherProject = project(otherWorkspace, "Q.jpr");
    // "the the end \n" has a repeated word at offset 3 and a trailing space at offset 11; the
    // second file, in another workspace, has only a trailing space.
    URL first = file(project, "First.java", "the the end \n");
    URL second = file(otherProject, "Second.txt", "end \n");
    BlockingQueue<IssueList> firstLists = new LinkedBlockingQueue<IssueList>();
    manager.addIssueListener(first, project, workspace, (f, p, w, l) -> firstLists.add(l), null);
    BlockingQueue<Status> secondStatuses = listen(second, otherProject, otherWorkspace);
    // The default profile reports only the trailing space, not the repeated word.
    assertEquals(List.of("ADVISORY 11+1 Trailing white space [Remove trailing white space]"),
                 describe(poll(firstLists)));
    assertEquals(1, poll(secondStatuses).getAdvisoryCount());

    Profile profile = ProfileRepository.getRepository().getProfile("code-assist-rules", null);
    AuditPreferences preferences = AuditManager.getAuditManager().getPreferences();
    try {
      // Turning off one rule re-audits both files in both workspaces with no edit: the first list
      // empties and the second's advisory count drops to zero.
      profile.setEnabled("trailing-space", false);
      assertEquals(List.of(), describe(poll(firstLists)));
      assertEquals(0, poll(secondStatuses).getAdvisoryCount());

      // Switching the assist profile re-audits both again; under all-rules the trailing-space rule
      // applies and the repeated-word warning is added.
      preferences.setAssistProfile("all-rules");
      assertEquals(List.of("WARNING 3+4 Repeated word 'the' [Remove the repeated word]",
                           "ADVISORY 11+1 Trailing white space [Remove trailing white space]"),
                   describe(poll(firstLists)));
      assertEquals(1, poll(secondStatuses).getAdvisoryCount());
    } finally {
      // Restores the profile and the rule so that later tests see the defaults again.
      preferences.setAssistProfile("code-assist-rules");
      profile.setEnabled("trailing-space", true);
    }
  }

  @Test
  void removedProjectOrWorkspaceShutsItsMonitorsDown() throws Exception {
    Project other = project(workspace, "O.jpr");
    Workspace elsewhere = workspace("E.jws");
    Project kept = project(elsewhere, "K.jpr");
    URL removed = file(project, "Removed.java", "a\n");
    URL inOther = file(other, "Other.java", "b\n");
    URL inKept = file(kept, "Kept.java", "c\n");
    BlockingQueue<Status> removedStatuses = listen(removed, project, workspace);
    BlockingQueue<Status> otherStatuses = listen(inOther, other, workspace);
    BlockingQueue<Status> keptStatuses = listen(inKept, kept, elsewhere);
    // Drains each file's first status so that later polls see only the results of edits.
    poll(removedStatuses);
    poll(otherStatuses);
    poll(keptStatuses);

    // the edit of the removed project's file is due first, so it would come before the other's
    workspace.remove(project);
    edit(removed);
    edit(inOther);
    // Getting the other project's status proves that the removed file's audit, due earlier, was
    // dropped rather than late.
    assertEquals(1, poll(otherStatuses).getIncompleteCount());
    assertNull(removedStatuses.poll());

    // Removing the workspace also shuts down O.jpr, which is still in it, while K.jpr in the other
    // workspace keeps its monitor.
    Ide.getWorkspaces().remove(workspace);
    edit(inOther);
    edit(inKept);
    assertEquals(1, poll(keptStatuses).getIncompleteCount());
    assertNull(otherStatuses.poll());
  }

  @Test
  void fileOutsideItsProjectOrWorkspaceGetsAWarning() throws Exception {
    // Written to disk but never added to a project.
    URL outside = TestIde.write(dir.resolve("Outside.java"), "int a;\n");
    BlockingQueue<IssueList> lists = new LinkedBlockingQueue<IssueList>();
    manager.addIssueListener(outside, project, workspace, (f, p, w, l) -> lists.add(l), null);
    // With a null project the file is checked against the workspace content instead.
    manager.addIssueListener(outside, null, workspace, (f, p, w, l) -> lists.add(l), null);

    List<String> messages = new ArrayList<String>();
    messages.addAll(describe(poll(lists)));
    messages.addAll(describe(poll(lists)));
    // The two lists come from separate deliveries in no fixed order, so the messages are sorted
    // before comparing.
    messages.sort(null);
    assertEquals(List.of("WARNING 0+0 File not in project content of 'P.jpr'",
                         "WARNING 0+0 File not in workspace content of 'W.jws'"), messages);
  }

  @Test
  void auditThatThrowsGetsAnInternalError() throws Exception {
    URL url = file(project, "Closed.java", "int a; \n");
    BlockingQueue<IssueList> lists = new LinkedBlockingQueue<IssueList>();
    manager.addIssueListener(url, project, workspace, (f, p, w, l) -> lists.add(l), null);
    // One issue: the advisory for the trailing space.
    assertEquals(1, poll(lists).size());

    // the file's buffer expires with its node, while the audit's model of the file still reads it
    NodeFactory.find(url).close();
    // The next list comes from the audit that failed while reading the expired buffer.
    IssueList issues = poll(lists);
    assertEquals(Severity.ERROR, issues.getSeverity());
    assertEquals(1, issues.size());
    String message = describe(issues).get(0);
    // The message names the exception class and the frame that threw it; the line number is
    // matched by \d+ rather than fixed.
    assertTrue(message.matches("ERROR 0\\+0 INTERNAL: ExpiredTextBufferException at " +
                               "oracle\\.javatools\\.buffer\\.TextBuffer\\.getText:\\d+"), message);
  }

  @Test
  @Order(Integer.MAX_VALUE)
  void noAuditWhileACommandRunsAndNoneAfterExit() throws Exception {
    CountDownLatch running = new CountDownLatch(1);
    CountDownLatch finish = new CountDownLatch(1);
    // The command signals once it is running, then blocks until the test releases it, so a command
    // stays in progress.
    Command command = new Command(0) {
      public int doit() throws Exception {
        running.countDown();
        finish.await();
        return 0;
      }
    };
    Thread commandThread = new Thread(() -> {
      try {
        // Runs off the test thread so the test can go on while the command blocks; a failure is
        // rethrown unchecked to leave the Runnable.
        CommandExecutionTracker.commandExecutionTracker().execute(command);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    commandThread.start();
    running.await();

    BlockingQueue<Status> statuses = listen(file(project, "Paused.java", "// FIXME\n"), project,
                                            workspace);
    // While the command runs, no audit result comes within a second.
    assertNull(statuses.poll(1, TimeUnit.SECONDS));
    finish.countDown();
    commandThread.join();
    assertEquals(1, poll(statuses).getIncompleteCount());

    // The manager's worker threads are found by names of "status-" and a number, collected before
    // exit.
    List<Thread> statusThreads = Thread.getAllStackTraces().keySet().stream()
      .filter(thread -> thread.getName().matches("status-\\d+")).collect(Collectors.toList());
    assertFalse(statusThreads.isEmpty());
    // exit must return true, and each worker must then end within five seconds.
    assertTrue(ExitCommand.exit());
    for (Thread thread : statusThreads) {
      thread.join(5000);
      assertFalse(thread.isAlive(), thread + " still runs");
    }
    URL late = file(project, "Late.java", "// FIXME\n");
    // A listener added after exit gets nothing within a second.
    assertNull(listen(late, project, workspace).poll(1, TimeUnit.SECONDS));
  }

  private Workspace workspace(String name) throws Exception {
    // Added to the IDE's workspace list, which the removal test later removes it from.
    Workspace workspace = new Workspace(dir.resolve(name).toUri().toURL());
    Ide.getWorkspaces().add(workspace);
    return workspace;
  }

  private Project project(Workspace workspace, String name) throws Exception {
    Project project = new Project(dir.resolve(name).toUri().toURL());
    workspace.add(project);
    return project;
  }

  private URL file(Project project, String name, String text) throws Exception {
    URL url = TestIde.write(dir.resolve(name), text);
    // Adding the URL to the project puts the file in its content; a file not added gets the
    // outside-content warning checked above.
    project.add(url);
    return url;
  }

  private BlockingQueue<Status> listen(URL url, Project project, Workspace workspace) {
    BlockingQueue<Status> statuses = new LinkedBlockingQueue<Status>();
    manager.addStatusListener(url, project, workspace, (f, p, w, s) -> statuses.add(s));
    return statuses;
  }

  /** Adds a FIXME at the start of the file's buffer. */
  private static void edit(URL url) {
    TextBuffer.getTextBuffer(url).replace(0, 0, "// FIXME\n");
  }

  private static String text(URL url) {
    TextBuffer buffer = TextBuffer.getTextBuffer(url);
    // Reads under the buffer's read lock, released in finally even if getText throws.
    buffer.getReadWriteLock().readLock();
    try {
      return buffer.getText();
    } finally {
      buffer.getReadWriteLock().readUnlock();
    }
  }

  /** Each issue as "SEVERITY offset+length message [fix]...". */
  private static List<String> describe(IssueList issues) {
    List<String> described = new ArrayList<String>();
    for (int i = 0; i < issues.size(); i++) {
      Issue issue = issues.getIssueAt(i);
      StringBuilder line = new StringBuilder();
      line.append(issue.getSeverity()).append(' ').append(issue.getOffset()).append('+')
          .append(issue.getLength()).append(' ').append(issue.getMessage());
      for (Action fix : issue.getTransforms()) {
        // Each fix adds its Action.NAME in brackets, in transform order.
        line.append(" [").append(fix.getValue(Action.NAME)).append(']');
      }
      described.add(line.toString());
    }
    return described;
  }

}
