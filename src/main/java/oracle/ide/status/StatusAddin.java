/*
 * Sets up the status feature when the add-in loads. initialize pauses the StatusManager and then
 * registers the editor manager, key accelerators, a dock window factory and a View menu action.
 * Processing stays paused until the IDE reports that the main window has opened. This class then
 * queues itself on the Swing event thread, and run resumes the StatusManager. The IdeListener
 * callbacks other than mainWindowOpened do nothing.
 */
package oracle.ide.status;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.ide.status.editor.StatusEditorManager;
import oracle.ide.status.resource.StatusBundle;
import oracle.ide.status.window.ShowStatusWindowCommand;
import oracle.ide.status.window.StatusWindowFactory;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.util.FormatBundle;

/**
 * Handles the loading of the status framework and initializes the UI.
 * Status processing is paused until the main window has opened.
 */
public class StatusAddin implements Addin, IdeListener, Runnable {
  private static final FormatBundle BUNDLE =
    new FormatBundle(StatusBundle.class);

  public StatusAddin() {
    super();
  }

  public void initialize() {
    // The pause must come before the listener is added, so that the matching resume in run cannot
    // happen first.
    StatusManager.getStatusManager().pause(true);
    Ide.addIdeListener(this);
    StatusEditorManager.createAuditEditorManager();

    KeyStrokeContextRegistry registry = Ide.getKeyStrokeContextRegistry();
    // Loads the shortcut definitions from this add-in's class loader so that the resource path
    // resolves inside it.
    registry.addAcceleratorDefinitionFile(getClass().getClassLoader(),
                                          "oracle/ide/status/editor/accelerators.xml");

    // Register the status dockable
    DockStation.getDockStation().registerDockableFactory(StatusWindowFactory.VIEW_TYPE,
                                                         new StatusWindowFactory());
    // Create the action that activates the status window
    IdeAction action =
      IdeAction.get(ShowStatusWindowCommand.getCommandId(),
                    ShowStatusWindowCommand.class.getName(),
                    BUNDLE.get("show-status.label"),
                    IdeMainWindow.ACTION_CATEGORY_VIEW,
                    (int)BUNDLE.get("show-status.mnemonic").charAt(0),
                    OracleIcons.getIcon("unknownstatus.png"),
                    null, true);
    // Hook the command into the menu bar
    Menubar bar = Ide.getMenubar();
    // The show-status item is placed in the alphabetized views section of the View menu; its
    // mnemonic is the first character of the bundle string.
    JMenu menu = MenuManager.getJMenu("View");
    JMenuItem item = bar.createMenuItem(action);
    bar.add(item, menu, MenuConstants.SECTION_VIEW_ALPHABETIZED_VIEWS);
  }

  public void addinsLoaded(IdeEvent e) {}

  public void mainWindowOpened(IdeEvent e) {
    // Resume status processing later on the event dispatch thread
    SwingUtilities.invokeLater(this);    
  }

  public void mainWindowClosing(IdeEvent e) {}

  public void run() {
    StatusManager.getStatusManager().resume();
  }
}
