// Stand-in for the host's ModelFactory: finds the models of a node, or of a file inside its project (or workspace); one model per file.
package oracle.jdeveloper.audit.model;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.buffer.TextBuffer;

public class ModelFactory {
  private static final Map<String, TextFileModelAdapter> MODELS =
    new HashMap<String, TextFileModelAdapter>();

  public Collection<ModelAdapter> getModelAdapters(Node context, URL file, Project project,
                                                   Workspace workspace) {
    if (context != null) {
      return Collections.<ModelAdapter>singletonList(new ModelAdapter(context));
    }
    boolean inside = project != null ? project.contains(file)
                                     : workspace != null && workspace.contains(file);
    TextFileModelAdapter model = inside ? textModel(file, project, workspace) : null;
    return model != null ? Collections.<ModelAdapter>singletonList(model)
                         : Collections.<ModelAdapter>emptyList();
  }

  /** The file's model, made on first use and kept: it reads the buffer it was made over. */
  private static synchronized TextFileModelAdapter textModel(URL file, Project project,
                                                             Workspace workspace) {
    TextFileModelAdapter model = MODELS.get(file.toExternalForm());
    if (model == null) {
      TextBuffer buffer = TextBuffer.getTextBuffer(file);
      if (buffer == null) {
        return null;
      }
      Node node = NodeFactory.find(file);
      model = new TextFileModelAdapter(node != null ? node : new Node(file), buffer, project,
                                       workspace);
      MODELS.put(file.toExternalForm(), model);
    }
    return model;
  }
}
