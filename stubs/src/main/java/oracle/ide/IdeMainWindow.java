// Stand-in for the host's IdeMainWindow: the frame (menubar, editor tabs, dock area, status bar); tracks the last active view.
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import oracle.ide.cmd.ExitCommand;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorListener;
import oracle.ide.editor.EditorManager;
import oracle.ide.view.ActiveViewEvent;
import oracle.ide.view.ActiveViewListener;
import oracle.ide.view.View;

public class IdeMainWindow {
  public static final String ACTION_CATEGORY_VIEW = "View";

  private final Menubar menubar = new Menubar();
  private final CopyOnWriteArrayList<ActiveViewListener> activeViewListeners =
    new CopyOnWriteArrayList<ActiveViewListener>();
  private final CopyOnWriteArrayList<DynamicMenuListener> dynamicMenuListeners =
    new CopyOnWriteArrayList<DynamicMenuListener>();
  /** Active while no editor or window is: a view with an empty context. */
  private final View idleView = new View() {
  };
  private volatile View lastActiveView = idleView;
  private final JTabbedPane editorTabs = new JTabbedPane();
  private final JTabbedPane dockArea = new JTabbedPane();
  private final Map<Component, View> views = new LinkedHashMap<Component, View>();
  private JFrame frame;

  /**
   * Builds and shows the frame: the menubar, one tab per code editor, the dock area and the status
   * bar. The view holding the focus becomes the active one; closing the frame exits the IDE.
   */
  public void show() {
    frame = new JFrame("IDE");
    frame.setJMenuBar(menubar.getJMenuBar());
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, editorTabs, dockArea);
    split.setResizeWeight(0.7);
    frame.add(split, BorderLayout.CENTER);
    Ide.getStatusBar().setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    frame.add(Ide.getStatusBar(), BorderLayout.SOUTH);
    Ide.getKeyStrokeContextRegistry().install(frame.getRootPane());
    EditorManager.getEditorManager().addEditorListener(new EditorListener() {
      public void editorOpened(Editor editor) {
        views.put(editor.getGUI(), editor);
        editorTabs.addTab(editor.getContext().getNode().getShortLabel(), editor.getGUI());
      }

      public void editorActivated(Editor editor) {
        if (editorTabs.indexOfComponent(editor.getGUI()) >= 0) {
          editorTabs.setSelectedComponent(editor.getGUI());
        }
      }

      public void editorDeactivated(Editor editor) {
      }

      public void editorClosed(Editor editor) {
        views.remove(editor.getGUI());
        editorTabs.remove(editor.getGUI());
      }
    });
    editorTabs.addChangeListener(event -> {
      View view = views.get(editorTabs.getSelectedComponent());
      if (view instanceof Editor) {
        EditorManager.getEditorManager().activate((Editor) view);
      }
    });
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(
      "permanentFocusOwner", event -> {
        for (Component c = (Component) event.getNewValue(); c != null; c = c.getParent()) {
          View view = views.get(c);
          if (view != null) {
            setLastActiveView(view);
            return;
          }
        }
      });
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        Ide.fireMainWindowClosing();
        if (ExitCommand.exit()) {
          frame.dispose();
          System.exit(0);
        }
      }
    });
    frame.setSize(1000, 750);
    frame.setVisible(true);
  }

  public JFrame getFrame() {
    return frame;
  }

  /** Shows a dockable in the dock area, under its title and toolbar. */
  public void dock(final Dockable dockable) {
    final JLabel title = new JLabel(dockable.getTitleName());
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(title, BorderLayout.NORTH);
    if (dockable instanceof DockableWindow) {
      final DockableWindow window = (DockableWindow) dockable;
      window.addTitleChangeListener(event -> title.setText(window.getTitleName()));
      JPanel body = new JPanel(new BorderLayout());
      if (window.getToolbar() != null && !SwingUtilities.isDescendingFrom(window.getToolbar(), dockable.getGUI())) {
        body.add(window.getToolbar(), BorderLayout.NORTH);
      }
      body.add(dockable.getGUI(), BorderLayout.CENTER);
      panel.add(body, BorderLayout.CENTER);
      views.put(panel, window);
    } else {
      panel.add(dockable.getGUI(), BorderLayout.CENTER);
    }
    dockArea.addTab(dockable.getTabName(), dockable.getTabIcon(), panel);
    dockArea.setSelectedComponent(panel);
  }

  /** Takes a dockable out of the dock area. */
  public void undock(Dockable dockable) {
    for (int i = 0; i < dockArea.getTabCount(); i++) {
      if (SwingUtilities.isDescendingFrom(dockable.getGUI(), dockArea.getComponentAt(i))) {
        views.remove(dockArea.getComponentAt(i));
        dockArea.removeTabAt(i);
        return;
      }
    }
  }

  public Menubar getMenubar() {
    return menubar;
  }

  public View getLastActiveView() {
    return lastActiveView;
  }

  /** Makes the view the active one and tells the active view listeners. */
  public void setLastActiveView(View view) {
    View old = lastActiveView;
    lastActiveView = view != null ? view : idleView;
    if (old != lastActiveView) {
      ActiveViewEvent event = new ActiveViewEvent(this, lastActiveView);
      for (ActiveViewListener listener : activeViewListeners) {
        listener.activeViewChanged(event);
      }
    }
  }

  public void addActiveViewListener(ActiveViewListener listener) {
    activeViewListeners.addIfAbsent(listener);
  }

  public void removeActiveViewListener(ActiveViewListener listener) {
    activeViewListeners.remove(listener);
  }

  public void addDynamicMenuListener(DynamicMenuListener listener) {
    dynamicMenuListeners.addIfAbsent(listener);
  }

  public List<DynamicMenuListener> getDynamicMenuListeners() {
    return dynamicMenuListeners;
  }
}
