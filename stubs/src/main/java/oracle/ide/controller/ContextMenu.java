// Stand-in for the host's ContextMenu: a popup whose listeners add items by section (separated), shown where the context's mouse event was.
package oracle.ide.controller;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.Context;

public class ContextMenu {
  private final CopyOnWriteArrayList<ContextMenuListener> listeners =
    new CopyOnWriteArrayList<ContextMenuListener>();
  private final Map<Float, List<JMenuItem>> sections = new TreeMap<Float, List<JMenuItem>>();
  private Context context;
  private JPopupMenu popup;

  public void addContextMenuListener(ContextMenuListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeContextMenuListener(ContextMenuListener listener) {
    listeners.remove(listener);
  }

  public Context getContext() {
    return context;
  }

  /** The popup last shown, or null. */
  public JPopupMenu getPopupMenu() {
    return popup;
  }

  /** An item for the action, a check box item for a check action, updated for this menu's context. */
  public JMenuItem createMenuItem(Action action) {
    if (action instanceof IdeAction && context != null) {
      ((IdeAction) action).update(context);
    }
    if (Boolean.TRUE.equals(action.getValue("Check"))) {
      JCheckBoxMenuItem item = new JCheckBoxMenuItem(action);
      item.setSelected(Boolean.TRUE.equals(action.getValue("State")));
      return item;
    }
    return new JMenuItem(action);
  }

  public JMenuItem createMenuItem(IdeAction action, float weight) {
    return createMenuItem(action);
  }

  /** Adds the item to its section, unless the menu already has an item of its action. */
  public void add(JMenuItem item, float section) {
    for (List<JMenuItem> items : sections.values()) {
      for (JMenuItem other : items) {
        if (item.getAction() != null && other.getAction() == item.getAction()) {
          return;
        }
      }
    }
    sections.computeIfAbsent(section, key -> new ArrayList<JMenuItem>()).add(item);
  }

  /** Builds the menu from the listeners and shows it at the context's mouse event. */
  public void show(Context context) {
    this.context = context;
    sections.clear();
    for (ContextMenuListener listener : listeners) {
      listener.menuWillShow(this);
    }
    final JPopupMenu menu = new JPopupMenu();
    for (List<JMenuItem> items : sections.values()) {
      if (menu.getComponentCount() > 0) {
        menu.addSeparator();
      }
      for (JMenuItem item : items) {
        menu.add(item);
      }
    }
    menu.addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
        for (ContextMenuListener listener : listeners) {
          listener.menuWillHide(ContextMenu.this);
        }
      }

      public void popupMenuCanceled(PopupMenuEvent event) {
      }
    });
    popup = menu;
    if (context.getEvent() instanceof MouseEvent && menu.getComponentCount() > 0) {
      MouseEvent event = (MouseEvent) context.getEvent();
      menu.show((Component) event.getSource(), event.getX(), event.getY());
    }
  }
}
