// Stand-in for the host's TransformAction: an action that applies a transform to the text at a violation's location.
package oracle.jdeveloper.audit.service;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import oracle.ide.controller.IdeAction;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.TextFileModelAdapter;
import oracle.jdeveloper.audit.transform.Transform;

public class TransformAction extends IdeAction {
  private final Transform transform;
  private Violation violation;
  private Location location;
  private TransformerListener listener;

  public TransformAction(String name, Icon smallIcon, Transform transform) {
    super(0, null, name, null, null, smallIcon, true);
    this.transform = transform;
  }

  TransformAction(Violation violation, Transform transform, Location location,
                  TransformerListener listener) {
    this(transform.labelOrId(), OracleIcons.getIcon("fix.png"), transform);
    this.violation = violation;
    this.location = location;
    this.listener = listener;
    putValue(SHORT_DESCRIPTION, violation.getRule().message(violation));
  }

  public Transform getTransform() {
    return transform;
  }

  /** Applies the transform to the text; returns what went wrong, or null. */
  public Throwable apply() {
    try {
      TextFileModelAdapter model = (TextFileModelAdapter) location.getModel();
      TextBuffer buffer = model.getTextBuffer();
      Location target = location;
      if (transform.rewritesWholeLines()) {
        LineMap lines = buffer.getLineMap();
        int first = model.getLineOffset(location.getOffset());
        int start = first == 0 ? 0 : lines.getLineEndOffset(first - 1);
        int end = lines.getLineEndOffset(model.getLineOffset(location.getEndOffset()));
        target = model.getLocation(start, end - start);
      }
      String located = (String) model.getConstruct(target);
      buffer.replace(target.getOffset(), target.getLength(), transform.apply(located));
      return null;
    } catch (RuntimeException e) {
      return e;
    }
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    Throwable failure = apply();
    if (failure != null && listener != null) {
      listener.transformFailed(failure, violation, transform, transform.id());
    }
  }
}
