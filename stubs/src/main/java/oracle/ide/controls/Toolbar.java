// Stand-in for the host's Toolbar: a tool bar whose toggle buttons follow their action's "State".
package oracle.ide.controls;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import oracle.ide.controller.IdeAction;

public class Toolbar extends JToolBar {
  public Toolbar() {
    setFloatable(false);
  }

  public AbstractButton addToggleButton(final IdeAction action) {
    final JToggleButton button = new JToggleButton(action);
    button.setHideActionText(true);
    button.setSelected(Boolean.TRUE.equals(action.getValue("State")));
    action.addPropertyChangeListener(event -> {
      if ("State".equals(event.getPropertyName())) {
        button.setSelected(Boolean.TRUE.equals(event.getNewValue()));
      }
    });
    add(button);
    return button;
  }
}
