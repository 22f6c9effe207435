// Stand-in for the host's CommandExecutionTracker: runs commands and tells its listeners when each starts and ends.
package oracle.ideimpl.controller;

import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.controller.Command;

public class CommandExecutionTracker {
  private static final CommandExecutionTracker TRACKER = new CommandExecutionTracker();

  private final CopyOnWriteArrayList<CommandExecutionListener> listeners =
    new CopyOnWriteArrayList<CommandExecutionListener>();
  private int running;

  public static CommandExecutionTracker commandExecutionTracker() {
    return TRACKER;
  }

  public void addCommandExecutionListener(CommandExecutionListener listener) {
    listeners.addIfAbsent(listener);
  }

  /** Runs the command, reported to the listeners with the count of the other commands running. */
  public int execute(Command command) throws Exception {
    int others;
    synchronized (this) {
      others = running++;
    }
    for (CommandExecutionListener listener : listeners) {
      listener.commandStarting(new CommandExecutionEvent(command, others));
    }
    try {
      return command.doit();
    } finally {
      synchronized (this) {
        others = --running;
      }
      for (CommandExecutionListener listener : listeners) {
        listener.commandEnded(new CommandExecutionEvent(command, others));
      }
    }
  }
}
