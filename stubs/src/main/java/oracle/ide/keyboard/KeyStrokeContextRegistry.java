// Stand-in for the host's KeyStrokeContextRegistry: reads accelerator files (<accelerator command="name" keystroke="alt ENTER"/>) and binds each key stroke to its command's action.
package oracle.ide.keyboard;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

public class KeyStrokeContextRegistry {
  private final Map<KeyStroke, String> commands = new LinkedHashMap<KeyStroke, String>();

  public void addAcceleratorDefinitionFile(ClassLoader loader, String path) {
    try (InputStream in = loader.getResourceAsStream(path)) {
      if (in == null) {
        throw new IllegalArgumentException("no accelerator file " + path);
      }
      NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                                               .getElementsByTagName("accelerator");
      for (int i = 0; i < entries.getLength(); i++) {
        Element entry = (Element) entries.item(i);
        KeyStroke keyStroke = KeyStroke.getKeyStroke(entry.getAttribute("keystroke"));
        if (keyStroke == null) {
          throw new IllegalArgumentException("bad key stroke in " + path + ": " +
                                             entry.getAttribute("keystroke"));
        }
        commands.put(keyStroke, entry.getAttribute("command"));
      }
    } catch (IllegalArgumentException e) {
      throw e;
    } catch (Exception e) {
      throw new IllegalArgumentException("unreadable accelerator file " + path, e);
    }
  }

  /** The command bound to the key stroke, or null. */
  public String getCommand(KeyStroke keyStroke) {
    return commands.get(keyStroke);
  }

  /** Binds the key strokes in the component's window to the actions of their commands. */
  public void install(JComponent component) {
    for (Map.Entry<KeyStroke, String> entry : commands.entrySet()) {
      final String command = entry.getValue();
      component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(entry.getKey(), command);
      component.getActionMap().put(command, new AbstractAction(command) {
        public void actionPerformed(ActionEvent event) {
          IdeAction action = IdeAction.find(Ide.findOrCreateCmdID(command));
          if (action != null) {
            action.actionPerformed(event);
          }
        }
      });
    }
  }
}
