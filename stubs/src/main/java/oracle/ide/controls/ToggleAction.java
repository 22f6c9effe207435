// Stand-in for the host's ToggleAction: an action shown as a menu or toolbar item.
package oracle.ide.controls;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public abstract class ToggleAction extends AbstractAction {
  protected ToggleAction(String name, Icon smallIcon) {
    super(name, smallIcon);
  }

  /** A toggle action standing for another one; the subclass keeps it. */
  protected ToggleAction(Action action) {
    super();
  }
}
