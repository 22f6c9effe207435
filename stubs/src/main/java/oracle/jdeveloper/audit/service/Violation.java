// Stand-in for the host's Violation: a rule broken at a location, with parameters and transforms.
package oracle.jdeveloper.audit.service;

import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.model.Located;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.transform.Transform;

public interface Violation extends Located {
  Rule getRule();

  Location getFocusLocation();

  String getVariation();

  int getParameterCount();

  String getParameterName(int index);

  Object getParameterValue(int index);

  Object getParameterValue(String name);

  int getTransformCount();

  Transform getTransform(int index);

  Location getTransformFocusLocation(int index);

  Transform getDefaultTransform();

  int getSerialNumber();
}
