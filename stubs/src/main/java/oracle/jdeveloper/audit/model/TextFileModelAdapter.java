// Stand-in for the host's TextFileModelAdapter: the audit view of a text file, over its shared buffer.
package oracle.jdeveloper.audit.model;

import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.audit.service.Editors;

public class TextFileModelAdapter extends ModelAdapter {
  private final TextBuffer buffer;
  private final Project project;
  private final Workspace workspace;

  TextFileModelAdapter(Node node, TextBuffer buffer, Project project, Workspace workspace) {
    super(node);
    this.buffer = buffer;
    this.project = project;
    this.workspace = workspace;
  }

  public TextBuffer getTextBuffer() {
    return buffer;
  }

  @Override
  public Object getConstruct(Location location) {
    beginRead();
    try {
      return buffer.getText().substring(location.getOffset(), location.getEndOffset());
    } finally {
      endRead();
    }
  }

  /** Opens the file in a code editor with the location selected. */
  @Override
  public boolean edit(Location location) {
    return Editors.editNode(workspace, project, getNode(), location.getOffset(),
                            location.getLength(), false);
  }

  @Override
  public void beginRead() {
    buffer.getReadWriteLock().readLock();
  }

  @Override
  public void endRead() {
    buffer.getReadWriteLock().readUnlock();
  }

  @Override
  public String getLine(int offset) {
    LineMap lines = buffer.getLineMap();
    int line = lines.getLineFromOffset(offset);
    int start = line == 0 ? 0 : lines.getLineEndOffset(line - 1);
    return buffer.getText().substring(start, lines.getLineEndOffset(line));
  }

  @Override
  public int getLineOffset(int offset) {
    return buffer.getLineMap().getLineFromOffset(offset);
  }
}
