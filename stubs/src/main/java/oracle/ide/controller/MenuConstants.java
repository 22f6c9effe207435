// Stand-in for the host's MenuConstants: menu section numbers.
package oracle.ide.controller;

public class MenuConstants {
  public static final float SECTION_VIEW_ALPHABETIZED_VIEWS = 5f;
  public static final float SECTION_DYNAMIC_CTXT_MENU = 100f;

  /** The section after the given one. */
  public static float increment(float section) {
    return (float) Math.floor(section) + 1f;
  }
}
