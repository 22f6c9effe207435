// Stand-in for the host's ViolationHelper: packs a violation into bits and objects and reads it back.
package oracle.jdeveloper.audit.service;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.transform.Transform;

/**
 * Bits 0-7 hold the parameter count, bits 8-15 which of the rule's transforms apply, bit 16 a
 * focus location stored first in the objects, bit 17 transform focus locations stored last, and
 * bits 20-23 the default transform's index in the rule plus one. The objects hold the focus
 * location, the parameter names and values, then one focus location per packed transform.
 */
public class ViolationHelper {
  private static final int FOCUS = 1 << 16;
  private static final int TRANSFORM_FOCUS = 1 << 17;

  private int bits;
  private Object[] objects;

  public void pack(Violation violation, int transformMask) {
    Rule rule = violation.getRule();
    List<Object> packed = new ArrayList<Object>();
    int packedBits = violation.getParameterCount();
    Location focus = violation.getFocusLocation();
    if (focus != null && !focus.equals(violation.getLocation())) {
      packedBits |= FOCUS;
      packed.add(focus);
    }
    for (int i = 0; i < violation.getParameterCount(); i++) {
      packed.add(violation.getParameterName(i));
      packed.add(violation.getParameterValue(i));
    }
    Location[] transformFocus = new Location[8];
    boolean hasTransformFocus = false;
    for (int i = 0; i < violation.getTransformCount(); i++) {
      int index = rule.getTransforms().indexOf(violation.getTransform(i));
      if ((transformMask & (1 << i)) != 0 && index >= 0) {
        packedBits |= 1 << (8 + index);
        transformFocus[index] = violation.getTransformFocusLocation(i);
        hasTransformFocus |= transformFocus[index] != null;
        if (violation.getTransform(i) == violation.getDefaultTransform()) {
          packedBits |= (index + 1) << 20;
        }
      }
    }
    if (hasTransformFocus) {
      packedBits |= TRANSFORM_FOCUS;
      for (int index = 0; index < 8; index++) {
        if ((packedBits & (1 << (8 + index))) != 0) {
          packed.add(transformFocus[index]);
        }
      }
    }
    bits = packedBits;
    objects = packed.toArray();
  }

  public int getBits() {
    return bits;
  }

  public Object[] getObjects() {
    return objects;
  }

  public static Location unpackFocusLocation(int bits, Object[] objects, Location fallback) {
    return (bits & FOCUS) != 0 ? (Location) objects[0] : fallback;
  }

  /** The stand-in's rules have no variations. */
  public static String unpackVariation(int bits, Rule rule) {
    return null;
  }

  public static int unpackParameterCount(int bits) {
    return bits & 0xff;
  }

  public static String unpackParameterName(int bits, Object[] objects, int index) {
    return (String) objects[parameterBase(bits) + 2 * index];
  }

  public static Object unpackParameterValue(int bits, Object[] objects, int index) {
    return objects[parameterBase(bits) + 2 * index + 1];
  }

  public static Object unpackParameterValue(int bits, Object[] objects, String name) {
    for (int i = 0; i < unpackParameterCount(bits); i++) {
      if (name.equals(unpackParameterName(bits, objects, i))) {
        return unpackParameterValue(bits, objects, i);
      }
    }
    return null;
  }

  public static int unpackTransformCount(int bits) {
    return Integer.bitCount((bits >> 8) & 0xff);
  }

  public static Transform unpackTransform(int bits, Rule rule, int index) {
    return rule.getTransforms().get(ruleIndex(bits, index));
  }

  public static Location unpackTransformFocusLocation(int bits, Object[] objects, int index) {
    if ((bits & TRANSFORM_FOCUS) == 0) {
      return null;
    }
    return (Location) objects[parameterBase(bits) + 2 * unpackParameterCount(bits) + index];
  }

  public static Transform unpackDefaultTransform(int bits, Rule rule) {
    int index = (bits >> 20) & 0xf;
    return index == 0 ? null : rule.getTransforms().get(index - 1);
  }

  private static int parameterBase(int bits) {
    return (bits & FOCUS) != 0 ? 1 : 0;
  }

  /** The rule index of the packed transform at the index. */
  private static int ruleIndex(int bits, int index) {
    for (int ruleIndex = 0; ruleIndex < 8; ruleIndex++) {
      if ((bits & (1 << (8 + ruleIndex))) != 0 && index-- == 0) {
        return ruleIndex;
      }
    }
    throw new IndexOutOfBoundsException("transform " + index);
  }
}
