// Stand-in for the host's IdeAction: one action per command id; its controllers update and perform it, else it runs its command class.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.view.View;
import oracle.ideimpl.controller.CommandExecutionTracker;

public class IdeAction extends AbstractAction {
  private static final Map<Integer, IdeAction> ACTIONS = new ConcurrentHashMap<Integer, IdeAction>();

  private final int commandId;
  private final String commandClass;
  private final String category;
  private final CopyOnWriteArrayList<Controller> controllers =
    new CopyOnWriteArrayList<Controller>();

  protected IdeAction(int commandId, String commandClass, String name, String category,
                      Integer mnemonic, Icon icon, boolean enabled) {
    super(name, icon);
    this.commandId = commandId;
    this.commandClass = commandClass;
    this.category = category;
    if (mnemonic != null) {
      putValue(MNEMONIC_KEY, mnemonic);
    }
    setEnabled(enabled);
  }

  /** The action of the command id, made on first use. */
  public static synchronized IdeAction get(int commandId, String commandClass, String name,
                                           String category, Integer mnemonic, Icon icon,
                                           Object data, boolean enabled) {
    IdeAction action = ACTIONS.get(commandId);
    if (action == null) {
      action = new IdeAction(commandId, commandClass, name, category, mnemonic, icon, enabled);
      ACTIONS.put(commandId, action);
    }
    return action;
  }

  /** The action made for the command id, or null. */
  public static IdeAction find(int commandId) {
    return ACTIONS.get(commandId);
  }

  public int getCommandId() {
    return commandId;
  }

  public String getCategory() {
    return category;
  }

  public void addController(Controller controller) {
    controllers.addIfAbsent(controller);
  }

  public void setName(String name) {
    putValue(NAME, name);
  }

  /** Asks the controllers in turn to update the action for the context. */
  public void update(Context context) {
    for (Controller controller : controllers) {
      if (controller.update(this, context)) {
        return;
      }
    }
  }

  /**
   * Performs the action in the context of the active view: flips the state of a check action,
   * asks the controllers in turn, and else runs the command class.
   */
  public void actionPerformed(ActionEvent event) {
    View view = Ide.getMainWindow().getLastActiveView();
    Context context = view.getContext(event);
    context.setEvent(event);
    if (Boolean.TRUE.equals(getValue("Check"))) {
      putValue("State", !Boolean.TRUE.equals(getValue("State")));
    }
    for (Controller controller : controllers) {
      if (controller.handleEvent(this, context)) {
        return;
      }
    }
    if (commandClass != null) {
      try {
        Command command =
          (Command) Class.forName(commandClass).getDeclaredConstructor().newInstance();
        CommandExecutionTracker.commandExecutionTracker().execute(command);
      } catch (Exception e) {
        throw new IllegalStateException("command " + commandClass + " failed", e);
      }
    }
  }
}
