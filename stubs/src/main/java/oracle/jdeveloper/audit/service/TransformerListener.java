// Stand-in for the host's TransformerListener: told how applying a transform went.
package oracle.jdeveloper.audit.service;

import oracle.jdeveloper.audit.model.ModelAdapter;
import oracle.jdeveloper.audit.transform.Transform;

public interface TransformerListener {
  void modelWritable(ModelAdapter model);

  void modelSaved(ModelAdapter model);

  boolean transformFailed(Throwable throwable, Violation violation, Transform transform,
                          String symbolicName);

  boolean saveFailed(Throwable throwable, ModelAdapter model, String symbolicName);
}
