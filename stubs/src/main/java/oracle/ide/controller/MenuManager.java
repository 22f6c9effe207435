// Stand-in for the host's MenuManager: finds a menu of the main menubar by name.
package oracle.ide.controller;

import javax.swing.JMenu;

import oracle.ide.Ide;

public class MenuManager {
  public static JMenu getJMenu(String id) {
    return Ide.getMenubar().getMenu(id);
  }
}
