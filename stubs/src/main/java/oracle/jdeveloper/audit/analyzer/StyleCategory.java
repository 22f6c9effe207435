// Stand-in for the host's StyleCategory: how a rule's violations are highlighted, by the name of an editor highlight style.
package oracle.jdeveloper.audit.analyzer;

public class StyleCategory {
  public static final StyleCategory ERROR = new StyleCategory("audit-error");
  public static final StyleCategory WARNING = new StyleCategory("audit-warning");
  public static final StyleCategory INCOMPLETE = new StyleCategory("audit-incomplete");
  public static final StyleCategory ADVISORY = new StyleCategory("audit-advisory");
  public static final StyleCategory ASSIST = new StyleCategory(null);

  private final String highlightStyleName;

  private StyleCategory(String highlightStyleName) {
    this.highlightStyleName = highlightStyleName;
  }

  public String getHighlightStyleName() {
    return highlightStyleName;
  }

  static StyleCategory of(Severity severity) {
    switch (severity) {
    case ERROR:
      return ERROR;
    case WARNING:
      return WARNING;
    case INCOMPLETE:
      return INCOMPLETE;
    case ADVISORY:
      return ADVISORY;
    default:
      return ASSIST;
    }
  }
}
