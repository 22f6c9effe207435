// Stand-in for the host's CommandExecutionEvent: a command starting or ending, and how many others run.
package oracle.ideimpl.controller;

import java.util.EventObject;

import oracle.ide.controller.Command;

public class CommandExecutionEvent extends EventObject {
  private final int otherCount;

  public CommandExecutionEvent(Command command, int otherCount) {
    super(command);
    this.otherCount = otherCount;
  }

  public int getOtherCount() {
    return otherCount;
  }

  @Override
  public String toString() {
    return "command " + getSource().getClass().getSimpleName() + " (" + otherCount + " others)";
  }
}
