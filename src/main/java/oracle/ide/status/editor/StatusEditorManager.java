/*
 * Installs a StatusEditorPlugin into each open code editor while the auditWhileEditing preference
 * is on, and removes the plugins when it turns off. A single instance is made by
 * createAuditEditorManager; its constructor registers the code-assist action, listens to the
 * preference, and calls start() at once or after the main window opens. start() hooks the editor
 * manager, both context menus and the main window, then installs plugins in editors already open;
 * stop() unhooks the editor and context-menu listeners and deinstalls. Plugins are found later
 * through the focused pane's KEY property, which update, handleEvent, menuWillShow and
 * gatherDynamicActions read to enable or run code assist and to fill menus.
 */
package oracle.ide.status.editor;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.CodeEditorGutter;
import oracle.ide.ceditor.CodeMenuConstants;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorListener;
import oracle.ide.editor.EditorManager;
import oracle.ide.view.View;
import oracle.ideri.util.Product;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.gutter.GutterMark;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.util.FormatBundle;
import oracle.javatools.util.Log;
import oracle.jdeveloper.audit.AuditPreferences;
import oracle.jdevimpl.audit.AuditBundle;

public class StatusEditorManager implements ContextMenuListener,
                                            Controller,
                                            DynamicMenuListener,
                                            EditorListener,
                                            IdeListener,
                                            PropertyChangeListener
{
  /**
   * Set once by createAuditEditorManager and never cleared, so a second call to it throws.
   */
  private static StatusEditorManager instance = null;
  /**
   * Handed to every plugin that installPlugin creates; stop() sets it to null and start() fetches
   * it again.
   */
  private AuditPreferences preferences;
  private IdeAction codeAssistAction;
  /**
   * Replaced on each start(), so plugins installed in one started period share one filter while
   * earlier plugins keep theirs.
   */
  private TransformFilter transformFilter;

  /**
   * The instance is held only in this static field and through the listener and controller
   * registrations made by its constructor.
   */
  public static void createAuditEditorManager()
  {
    if( instance != null )
      throw new IllegalStateException("StatusEditorManager created twice");
    instance = new StatusEditorManager();
  }

  private StatusEditorManager()
  {
    // Finding the command ID by name means any code that uses the same command name gets the same
    // ID.
    int cid = Ide.findOrCreateCmdID(StatusEditorPlugin.CODE_ASSIST_COMMAND_NAME);
    String category = CodeMenuConstants.CATEGORY_CODE_MENU;
    String name = BUNDLE.get("editor.menu.label");
    // The first character of the bundle's mnemonic string becomes the mnemonic key code.
    Integer mnemonic = (int)BUNDLE.get("editor.menu.mnemonic").charAt(0);
    codeAssistAction = IdeAction.get(cid, null, name, category, mnemonic,
             OracleIcons.getIcon("assist.png"), null, true);
    // With this registered as a controller, the action's enabled state and execution go through
    // update and handleEvent below.
    codeAssistAction.addController(this);

    preferences = oracle.jdeveloper.audit.AuditManager
                        .getAuditManager()
                        .getPreferences();
    // Only changes to auditWhileEditing reach propertyChange, which starts or stops the editor
    // hooks.
    preferences.addPropertyChangeListener("auditWhileEditing", this);
    if( preferences.isAuditWhileEditing() ){
      // start() calls Ide.getMainWindow(), so while the IDE is still starting it is deferred to
      // mainWindowOpened.
      if( Ide.isStarting() ){
        // hold off startup code until the main window is opened
        Ide.addIdeListener(this);
      } else {
        start();
      }
    }

    // ensure that styles/fonts are loaded
    StatusEditorPlugin.ensureStylesCreated();
  }

  /**
   * Registers this object with the editor manager, the editor and gutter context menus and the
   * main window, then installs plugins; editorOpened covers editors opened later.
   */
  private void start()
  {
    LOG.trace("starting background audit");

    EditorManager manager = EditorManager.getEditorManager();
    manager.addEditorListener(this);
    manager.getContextMenu().addContextMenuListener(this);
    CodeEditorGutter.getGutterContextMenu().addContextMenuListener(this);
    Ide.getMainWindow().addDynamicMenuListener(this);

    // preferences are cleared by stop(), so fetch them again
    preferences =
      oracle.jdeveloper.audit.AuditManager.getAuditManager().getPreferences();
    // A new filter reloads its suppressed names from the cache, so suppressions persist across
    // stop and start.
    transformFilter = new TransformFilter();

    // install audit editor plugin into any already-open code editors
    List editors = EditorManager.getEditorManager().getAllEditors();
    // Editors opened before start() never raise editorOpened here, so they get their plugin in
    // this loop.
    for( Iterator i = editors.iterator(); i.hasNext(); ){
      Object editor = i.next();
      if( editor instanceof CodeEditor ){
        installPlugin((CodeEditor)editor);
      }
    }
  }

  /**
   * Reverses start() for editors and context menus, deinstalling from every open code editor.
   */
  private void stop()
  {
    LOG.trace("stopping background audit");

    // detach from all code editors
    EditorManager manager = EditorManager.getEditorManager();
    manager.removeEditorListener(this);
    manager.getContextMenu().removeContextMenuListener(this);
    CodeEditorGutter.getGutterContextMenu().removeContextMenuListener(this);
    List editors = EditorManager.getEditorManager().getAllEditors();
    for( Iterator i = editors.iterator(); i.hasNext(); ){
      Object editor = i.next();
      if( editor instanceof CodeEditor ){
        deinstallPlugin((CodeEditor)editor);
      }
    }

    preferences = null;
  }

  /**
   * Creates one plugin per call and installs it only in the editor's currently focused pane; later
   * lookups find it through that pane's KEY property.
   */
  private void installPlugin(CodeEditor codeEditor)
  {
    Context context = codeEditor.getContext();
    LOG.trace("installing audit editor plugin into {0}", context);

    StatusEditorPlugin plugin =
      new StatusEditorPlugin(codeEditor, preferences, transformFilter);
    BasicEditorPane component = codeEditor.getFocusedEditorPane();
    component.installPlugin(plugin);
  }

  /**
   * Looks the plugin up under KEY on the focused pane, so it reaches the pane that installPlugin
   * used only if focus has not moved to another pane.
   */
  private void deinstallPlugin(CodeEditor codeEditor)
  {
    LOG.trace("deinstalling audit editor plugin from {0}",
              codeEditor.getContext());

    BasicEditorPane component = codeEditor.getFocusedEditorPane();
    StatusEditorPlugin plugin =
      (StatusEditorPlugin)component.getProperty(KEY);
    component.deinstallPlugin(plugin);
  }

  /**
   * Any new value other than Boolean.TRUE, including null, stops the hooks.
   */
  public void propertyChange(PropertyChangeEvent event)
  {
    String name = event.getPropertyName();
    Object value = event.getNewValue();
    LOG.trace("property {0} changed to {1}", name, value);
    if( name.equals("auditWhileEditing") ){
      if( Boolean.TRUE.equals(value) ){
        start();
      } else {
        stop();
      }
    }
  }


  public void addinsLoaded(IdeEvent e)
  {
  }

  public void mainWindowClosing(IdeEvent e)
  {
  }

  /**
   * Removing the listener first makes the first window opening the only one that starts the hooks.
   */
  public void mainWindowOpened(IdeEvent e)
  {
    Ide.removeIdeListener(this);
    start();
  }


  public void editorOpened(Editor editor)
  {
    if( editor instanceof CodeEditor ){
      installPlugin((CodeEditor)editor);
    }
  }

  public void editorActivated(Editor editor)
  {
  }

  public void editorDeactivated(Editor editor)
  {
  }

  public void editorClosed(Editor editor)
  {
    if( editor instanceof CodeEditor ){
      deinstallPlugin((CodeEditor)editor);
    }
  }


  /**
   * For codeAssistAction it returns true in every view, taking control of that action; the enabled
   * state is set only when a plugin is found, otherwise it keeps its last value.
   */
  public boolean update(IdeAction action, Context context)
  {
    if( action != codeAssistAction ){
      return false;
    }

    View view = context.getView();
    if( view instanceof CodeEditor ){
      BasicEditorPane editor =
        ((CodeEditor)view).getFocusedEditorPane();
      StatusEditorPlugin plugin =
        (StatusEditorPlugin)editor.getProperty(KEY);
      if( plugin != null ){
        codeAssistAction.setEnabled(plugin.isCodeAssistPopupEnabled());
      }
    } else if( view instanceof CodeEditorGutter.GutterView ){
      BasicEditorPane editor =
        ((CodeEditor)view.owner()).getFocusedEditorPane();
      StatusEditorPlugin plugin =
        (StatusEditorPlugin)editor.getProperty(KEY);
      if( plugin != null ){
        codeAssistAction.setEnabled(plugin.isCodeAssistPopupEnabled());
      }
    }

    return true;
  }

  /**
   * Runs code assist only for a CodeEditor view; with no plugin or a disabled popup it beeps, yet
   * still returns true so the event counts as handled.
   */
  public boolean handleEvent(IdeAction action, Context context)
  {
    View view = context.getView();
    if( view instanceof CodeEditor ){

      if( action == codeAssistAction ){
        BasicEditorPane editor = ((CodeEditor)view).getFocusedEditorPane();
        StatusEditorPlugin plugin =
          (StatusEditorPlugin)editor.getProperty(KEY);
        if( plugin != null && plugin.isCodeAssistPopupEnabled() ){
          plugin.showCodeAssistPopup(context);
        } else {
          editor.getToolkit().beep();
        }
        return true;
      }
    }

    return false;
  }


  ////////////////////////////////////////////////////////////////////////
  // --- Context Menu Listener -----------------------------------------
  ////////////////////////////////////////////////////////////////////////

  /**
   * This is required by ContextMenuListener, but I now handle
   * via DynamicMenuListener.gatherDynamicActions.
   */
  public boolean handleDefaultAction(Context context)
  {
    return false;
  }

  /**
   * @see oracle.ide.controller.ContextMenuListener#menuWillShow
   * Notification that the user has invoked a context menu on a
   * context that this ContextMenuListener was associated with
   * through addContextMenuListener.  This code handles dynamically
   * adding additional menu items through the ContextMenu parameter.
   */
  public void menuWillShow(ContextMenu menu)
  {
    if( Product.isRaptor() ){
      return;
    }

    Context context = menu.getContext();
    EventObject event = context.getEvent();
    // Keyboard-invoked context menus get no items from this listener.
    if( !(event instanceof MouseEvent) ){
      // the user did not invoke this from the mouse
      return;
    }

    View view = context.getView();
    if( view instanceof CodeEditor ){
      BasicEditorPane editor =
        ((CodeEditor)view).getFocusedEditorPane();
      StatusEditorPlugin plugin =
        (StatusEditorPlugin)editor.getProperty(KEY);
      if( plugin == null ){
        // this pane does not support audit
        return;
      }

      // The action goes into the dynamic section at weight 135, enabled only if the plugin allows
      // the popup.
      JMenuItem menuItem = menu.createMenuItem(codeAssistAction, 135f);
      menuItem.setEnabled(plugin.isCodeAssistPopupEnabled());
      menu.add(menuItem, MenuConstants.SECTION_DYNAMIC_CTXT_MENU);

    } else if( view instanceof CodeEditorGutter.GutterView ){

      BasicEditorPane editor =
        ((CodeEditor)view.owner()).getFocusedEditorPane();
      StatusEditorPlugin plugin =
        (StatusEditorPlugin)editor.getProperty(KEY);
      if( plugin == null ){
        // this pane does not support audit
        return;
      }

      // position at the proper line and ask the plugin to populate the menu
      if( CodeEditorGutter.isMarkDroppingDown(context) ){
        GutterMark mark = CodeEditorGutter.getMarkForContext(context);
        String columnName = mark.getGutterColumn().getColumnName();
        if( !"lightbulb".equals(columnName) ){
          // assistance is not available for this column
          return;
        }
      }
      int line = CodeEditorGutter.getLineForContext(context) - 1;
      LOG.trace("popping up code editor context menu at line {0}", line);
      float section = 1f;
      // Null entries act as separators: for items a, b, null, c, a and b go into section 1 and c
      // into the next section.
      for( JMenuItem item : plugin.getMenuItemsForLine(line) ){
        if( item != null ){
          menu.add(item, section);
        } else {
          section = MenuConstants.increment(section);
        }
      }

    }
  }

  public void menuWillHide(ContextMenu menu)
  {
  }

  ////////////////////////////////////////////////////////////////////////
  // --- Dynamic Menu Listener -----------------------------------------
  ////////////////////////////////////////////////////////////////////////

  private static final String KEY =
    StatusEditorPlugin.AUDIT_EDITOR_PLUGIN_KEY;
  /**
   * Built on the first call that finds a plugin and then reused, so the same menu item is returned
   * for every code editor.
   */
  private JComponent[] dynamicActions;

  /**
   * Shared empty result for every case that contributes nothing.
   */
  private JComponent[] noActions = new JComponent[0];

  /**
   * Returns the code-assist menu item only when the context is a code editor whose focused pane
   * carries a plugin.
   */
  public JComponent[] gatherDynamicActions(Context context)
  {
    if( Product.isRaptor() ){
      return noActions;
    }
    View view = context.getView();
    if( view instanceof CodeEditor ){
      BasicEditorPane editor =
        ((CodeEditor)view).getFocusedEditorPane();
      if( editor != null ){
        StatusEditorPlugin plugin =
          (StatusEditorPlugin)editor.getProperty(KEY);
        if( plugin != null ){
          if( dynamicActions == null ){
            JMenuItem menuItem =
              Ide.getMenubar().createMenuItem(codeAssistAction, 135f);
           // The item's client property sets its menu section id to 1.0.
           menuItem.putClientProperty("menu-section-id", new Float(1.0f));

            dynamicActions = new JComponent[]{menuItem};
          }
          return dynamicActions;
        }
      }
    }
    return noActions;
  }


  private final static Log LOG = new Log("editor");
  private final static FormatBundle BUNDLE =
    new FormatBundle(AuditBundle.class);

}
