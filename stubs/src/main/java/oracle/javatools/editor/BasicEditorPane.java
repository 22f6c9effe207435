// Stand-in for the host's BasicEditorPane: a text pane over a buffer's document, with plugins, properties, highlight layers and line arithmetic.
package oracle.javatools.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JTextArea;
import javax.swing.text.Document;
import javax.swing.text.Element;

import oracle.javatools.editor.highlight.HighlightLayer;
import oracle.javatools.editor.highlight.HighlightRegistry;
import oracle.javatools.editor.plugins.EditorPlugin;

public class BasicEditorPane extends JTextArea {
  private final Map<String, Object> properties = new ConcurrentHashMap<String, Object>();
  private final List<EditorPlugin> plugins = new ArrayList<EditorPlugin>();
  private final List<HighlightLayer> layers = new ArrayList<HighlightLayer>();

  public BasicEditorPane(Document document) {
    super(document);
  }

  public void installPlugin(EditorPlugin plugin) {
    plugins.add(plugin);
    plugin.install(this);
  }

  public void deinstallPlugin(EditorPlugin plugin) {
    if (plugin != null && plugins.remove(plugin)) {
      plugin.deinstall(this);
    }
  }

  public List<EditorPlugin> getPlugins() {
    return plugins;
  }

  public Object getProperty(String key) {
    return properties.get(key);
  }

  /** Sets a property (null removes it) and tells the pane's property listeners. */
  public void putProperty(String key, Object value) {
    Object old = value != null ? properties.put(key, value) : properties.remove(key);
    firePropertyChange(key, old, value);
  }

  /** The pane's registry: the editors' global one. */
  public HighlightRegistry getHighlightRegistry() {
    return EditorProperties.getProperties().getHighlightRegistry();
  }

  public HighlightLayer createHighlightLayer() {
    HighlightLayer layer = new HighlightLayer(this);
    layers.add(layer);
    return layer;
  }

  public void destroyHighlightLayer(HighlightLayer layer) {
    if (layers.remove(layer)) {
      layer.removeAllHighlights();
    }
  }

  public List<HighlightLayer> getHighlightLayers() {
    return layers;
  }

  /** The line (0-based) of the offset. */
  public int getLineFromOffset(int offset) {
    return getDocument().getDefaultRootElement().getElementIndex(offset);
  }

  @Override
  public int getLineStartOffset(int line) {
    return getDocument().getDefaultRootElement().getElement(line).getStartOffset();
  }

  /** The offset just past the line, its line break included. */
  @Override
  public int getLineEndOffset(int line) {
    Element element = getDocument().getDefaultRootElement().getElement(line);
    return Math.min(element.getEndOffset(), getDocument().getLength());
  }
}
