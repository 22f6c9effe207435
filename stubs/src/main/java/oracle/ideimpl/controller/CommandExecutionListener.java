// Stand-in for the host's CommandExecutionListener: told when commands start and end.
package oracle.ideimpl.controller;

public interface CommandExecutionListener {
  void commandStarting(CommandExecutionEvent event);

  void commandEnded(CommandExecutionEvent event);
}
