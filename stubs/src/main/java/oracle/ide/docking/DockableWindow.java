// Stand-in for the host's DockableWindow: a view the dock station shows with its tab name, icon, title and toolbar.
package oracle.ide.docking;

import java.awt.Component;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.controller.ContextMenu;
import oracle.ide.controls.Toolbar;
import oracle.ide.help.HelpInfo;
import oracle.ide.view.View;

public abstract class DockableWindow extends View implements Dockable {
  private final String id;
  private final CopyOnWriteArrayList<ChangeListener> titleListeners =
    new CopyOnWriteArrayList<ChangeListener>();

  protected DockableWindow(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  /** The stand-in docks every type of window alike. */
  public void setType(int type) {
  }

  /** Told by the dock station when the window is shown (1), hidden (2) or closed (3). */
  public void stateChange(int newState) {
  }

  public String getTabName() {
    return id;
  }

  public Icon getTabIcon() {
    return null;
  }

  public String getTitleName() {
    return getTabName();
  }

  public Toolbar getToolbar() {
    return null;
  }

  public HelpInfo getHelpInfo() {
    return null;
  }

  public ContextMenu getContextMenu() {
    return null;
  }

  @Override
  public abstract Component getGUI();

  public void addTitleChangeListener(ChangeListener listener) {
    titleListeners.addIfAbsent(listener);
  }

  /** Tells the title listeners that the title may have changed. */
  public void fireTitleChangeListener() {
    for (ChangeListener listener : titleListeners) {
      listener.stateChanged(new ChangeEvent(this));
    }
  }
}
