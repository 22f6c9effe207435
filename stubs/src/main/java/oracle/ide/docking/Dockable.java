// Stand-in for the host's Dockable: a window the dock station can show.
package oracle.ide.docking;

import java.awt.Component;

import javax.swing.Icon;

public interface Dockable {
  String getId();

  Component getGUI();

  String getTabName();

  Icon getTabIcon();

  String getTitleName();

  /** 1 shown, 2 hidden, 3 closed. */
  void stateChange(int newState);
}
