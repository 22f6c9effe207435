// Stand-in for the host's MenuToolButton: a tool button that drops down a popup of items.
package oracle.ide.controls;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuListener;

import oracle.ide.controller.IdeAction;

public class MenuToolButton extends JButton {
  private final JPopupMenu popup = new JPopupMenu();

  public MenuToolButton(final IdeAction action) {
    super((Icon) action.getValue(Action.SMALL_ICON));
    setToolTipText((String) action.getValue(Action.NAME));
    setEnabled(action.isEnabled());
    action.addPropertyChangeListener(event -> {
      if ("enabled".equals(event.getPropertyName())) {
        setEnabled(action.isEnabled());
      } else if (Action.NAME.equals(event.getPropertyName())) {
        setToolTipText((String) event.getNewValue());
      }
    });
    addActionListener(event -> popup.show(this, 0, getHeight()));
  }

  public JPopupMenu getPopupMenu() {
    return popup;
  }

  public void addPopupMenuListener(PopupMenuListener listener) {
    popup.addPopupMenuListener(listener);
  }

  public void addPopupItem(Action action) {
    popup.add(action);
  }

  public void removeAllPopupItems() {
    popup.removeAll();
  }
}
