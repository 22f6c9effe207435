// Stand-in for the host's CodeMenuConstants: the category of code editor actions.
package oracle.ide.ceditor;

public class CodeMenuConstants {
  public static final String CATEGORY_CODE_MENU = "Code";
}
