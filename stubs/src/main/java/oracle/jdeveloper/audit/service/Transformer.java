// Stand-in for the host's Transformer: makes one TransformAction per transform of each violation.
package oracle.jdeveloper.audit.service;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.audit.model.Location;

public class Transformer {
  public List<TransformAction> createTransformActions(Violation violation,
                                                      TransformerListener listener,
                                                      Object context) {
    List<TransformAction> actions = new ArrayList<TransformAction>();
    for (int i = 0; i < violation.getTransformCount(); i++) {
      Location location = violation.getTransformFocusLocation(i);
      if (location == null) {
        location = violation.getFocusLocation();
      }
      if (location == null) {
        location = violation.getLocation();
      }
      actions.add(new TransformAction(violation, violation.getTransform(i), location, listener));
    }
    return actions;
  }

  public List<TransformAction> createTransformActions(List<? extends Violation> violations,
                                                      TransformerListener listener,
                                                      Object context) {
    List<TransformAction> actions = new ArrayList<TransformAction>();
    for (Violation violation : violations) {
      actions.addAll(createTransformActions(violation, listener, context));
    }
    return actions;
  }
}
