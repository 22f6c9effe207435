// Stand-in for the host's Menubar: the main menu bar (View, ...); a menu updates its actions through their controllers before it shows.
package oracle.ide.controller;

import java.awt.Component;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.Ide;

public class Menubar {
  private final JMenuBar bar = new JMenuBar();
  private final Map<String, JMenu> menus = new TreeMap<String, JMenu>();

  public Menubar() {
    getMenu("View");
  }

  public JMenuBar getJMenuBar() {
    return bar;
  }

  /** The menu of the name, added to the bar on first use. */
  public JMenu getMenu(String name) {
    JMenu menu = menus.get(name);
    if (menu == null) {
      final JMenu newMenu = new JMenu(name);
      newMenu.addMenuListener(new MenuListener() {
        public void menuSelected(MenuEvent event) {
          for (Component component : newMenu.getMenuComponents()) {
            if (component instanceof JMenuItem) {
              Action action = ((JMenuItem) component).getAction();
              if (action instanceof IdeAction) {
                ((IdeAction) action).update(Ide.getMainWindow().getLastActiveView().getContext());
              }
            }
          }
        }

        public void menuDeselected(MenuEvent event) {
        }

        public void menuCanceled(MenuEvent event) {
        }
      });
      menu = newMenu;
      menus.put(name, menu);
      bar.add(menu);
    }
    return menu;
  }

  public JMenuItem createMenuItem(IdeAction action) {
    if (Boolean.TRUE.equals(action.getValue("Check"))) {
      return new JCheckBoxMenuItem(action);
    }
    return new JMenuItem(action);
  }

  public JMenuItem createMenuItem(IdeAction action, float weight) {
    return createMenuItem(action);
  }

  /**
   * The section is ignored in this stub, which appends the item at the end of the menu, as
   * createMenuItem ignores its weight; the host's Menubar places items in their section and orders
   * them by weight.
   */
  public void add(JMenuItem item, JMenu menu, float section) {
    menu.add(item);
  }
}
