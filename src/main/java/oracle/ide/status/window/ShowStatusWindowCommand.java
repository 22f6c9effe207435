package oracle.ide.status.window;

import oracle.ide.Ide;
import oracle.ide.controller.Command;

/**
 * {@code ShowStatusWindowCommand} is a straightforward bit of code that handles the
 * status-show-status command by opening the status window.
 */
public class ShowStatusWindowCommand extends Command {

    public ShowStatusWindowCommand() {
        super(getCommandId());
    }

    /**
     * The status window is made visible on every run; 0 is returned whatever state the window was
     * in before.
     */
    @Override
    public int doit() {
        StatusWindowFactory.setWindowVisible();
        return 0;
    }
    
    /**
     * Returns a command ID of the status-show-status command.
     * 
     * @return a command ID
     */
    public static int getCommandId() {
        return Ide.findOrCreateCmdID("status-show-status");
    }

}
