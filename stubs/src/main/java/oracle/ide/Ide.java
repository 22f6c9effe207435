// Stand-in for the host's Ide: the IDE's global state (listeners, command ids, workspaces, main window, menubar, status bar, key strokes).
package oracle.ide;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;

import oracle.ide.controller.Menubar;
import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.ide.model.Workspaces;

public class Ide {
  private static final CopyOnWriteArrayList<IdeListener> LISTENERS =
    new CopyOnWriteArrayList<IdeListener>();
  private static final Map<String, Integer> COMMANDS = new ConcurrentHashMap<String, Integer>();
  private static final Workspaces WORKSPACES = new Workspaces();
  private static final IdeMainWindow MAIN_WINDOW = new IdeMainWindow();
  private static final JLabel STATUS_BAR = new JLabel(" ");
  private static final KeyStrokeContextRegistry KEY_STROKES = new KeyStrokeContextRegistry();
  private static volatile boolean starting = true;

  public static void addIdeListener(IdeListener listener) {
    LISTENERS.addIfAbsent(listener);
  }

  public static void removeIdeListener(IdeListener listener) {
    LISTENERS.remove(listener);
  }

  /** True until the main window has opened. */
  public static boolean isStarting() {
    return starting;
  }

  public static synchronized int findOrCreateCmdID(String name) {
    return COMMANDS.computeIfAbsent(name, key -> COMMANDS.size() + 1);
  }

  public static Workspaces getWorkspaces() {
    return WORKSPACES;
  }

  public static IdeMainWindow getMainWindow() {
    return MAIN_WINDOW;
  }

  public static Menubar getMenubar() {
    return MAIN_WINDOW.getMenubar();
  }

  public static JLabel getStatusBar() {
    return STATUS_BAR;
  }

  public static KeyStrokeContextRegistry getKeyStrokeContextRegistry() {
    return KEY_STROKES;
  }

  public static void fireAddinsLoaded() {
    for (IdeListener listener : LISTENERS) {
      listener.addinsLoaded(new IdeEvent(MAIN_WINDOW));
    }
  }

  /** Ends the start-up and tells the listeners that the main window opened. */
  public static void fireMainWindowOpened() {
    starting = false;
    for (IdeListener listener : LISTENERS) {
      listener.mainWindowOpened(new IdeEvent(MAIN_WINDOW));
    }
  }

  public static void fireMainWindowClosing() {
    for (IdeListener listener : LISTENERS) {
      listener.mainWindowClosing(new IdeEvent(MAIN_WINDOW));
    }
  }
}
