package oracle.ide.status.resource;

import java.util.ListResourceBundle;

/** 
 Japanese version of extension contents.
*/
public class StatusBundle_ja extends ListResourceBundle {


  /**
   * ResourceBundle picks this class for a Japanese locale by its _ja suffix and then calls this
   * method; a null key or value in any row makes building the table throw NullPointerException.
   */
  @Override
  public Object[][] getContents() {
    // The static array itself is handed over, not a copy.
    return contents;
  }
  
  
  /**
   * Rows follow StatusBundle_it in the same order, but where a placeholder sits inside a text is
   * set per language. errors-n puts {0} first and follows it with escaped text, and
   * rule.internal-exception.message names {method} before {exception}, the reverse of the Italian
   * order; each slot is matched by its name, not by its place in the text. The status.completed
   * patterns and the show-status.mnemonic value are plain ASCII and match the Italian rows
   * exactly. Texts split over several lines are joined with +, which folds into one compile-time
   * constant per entry.
   */
  static final Object[][] contents = {
    {"EXTENSION_NAME", "\u30B9\u30C6\u30FC\u30BF\u30B9"},
    {"EXTENSION_OWNER", "Oracle"},
    {"status.window.tab.label", "\u30B9\u30C6\u30FC\u30BF\u30B9"},
    {"status.window.null.title", "\u30B9\u30C6\u30FC\u30BF\u30B9"},
    {"status.window.title", "{0} - \u30B9\u30C6\u30FC\u30BF\u30B9"},
    {"show-status.label", "\u30B9\u30C6\u30FC\u30BF\u30B9"},
    {"show-status.mnemonic", "u"},
    {"show-error.label", "\u30A8\u30E9\u30FC\u3092\u793A\u3059\u554F\u984C\u306E\u8868\u793A"},
    {"show-warning.label", "\u8B66\u544A\u3092\u793A\u3059\u554F\u984C\u306E\u8868\u793A"},
    {"show-incomplete.label", "\u4E0D\u5B8C\u5168\u3092\u793A\u3059\u554F\u984C\u306E\u8868\u793A"},
    {"show-advisory.label", "\u30A2\u30C9\u30D0\u30A4\u30B6\u30EA\u3092\u793A\u3059\u554F\u984C\u306E\u8868\u793A"},
    {"fix.label", "\u4FEE\u6B63"},
    {"goto-source.label", "\u30BD\u30FC\u30B9\u306B\u79FB\u52D5"},
    {"goto-source.no-file.message", "\u7DE8\u96C6\u3059\u308B\u30D5\u30A1\u30A4\u30EB\u304C\u3042\u308A\u307E\u305B\u3093"},
    {"goto-source.uneditable-file.message", "\u30D5\u30A1\u30A4\u30EB{0}\u306F\u7DE8\u96C6\u53EF\u80FD\u3067\u306F\u3042\u308A\u307E\u305B\u3093"},
    {"status.analyzing.label", "\u5206\u6790\u4E2D..."},
    {"status.unselected.label", "\u9078\u629E\u306A\u3057"},
    {"status.completed.0.label", "\u554F\u984C\u306A\u3057"},
    {"status.completed.1.label", "{0}"},
    {"status.completed.2.label", "{0}, {1}"},
    {"status.completed.3.label", "{0}, {1}, {2}"},
    {"status.completed.4.label", "{0}, {1}, {2}, {3}"},
    {"errors-n", "{0}\u500B\u306E\u30A8\u30E9\u30FC"},
    {"errors-1", "1\u500B\u306E\u30A8\u30E9\u30FC"},
    {"warnings-n", "{0}\u500B\u306E\u8B66\u544A"},
    {"warnings-1", "1\u500B\u306E\u8B66\u544A"},
    {"incompletes-n", "{0}\u500B\u306E\u4E0D\u5B8C\u5168"},
    {"incompletes-1", "1\u500B\u306E\u4E0D\u5B8C\u5168"},
    {"advisories-n", "{0}\u500B\u306E\u30A2\u30C9\u30D0\u30A4\u30B6\u30EA"},
    {"advisories-1", "1\u500B\u306E\u30A2\u30C9\u30D0\u30A4\u30B6\u30EA"},
    // Pseudorules
    {"rule.internal-exception.label", "\u5185\u90E8\u4F8B\u5916"},
    {"rule.internal-exception.description", 
     "\u3053\u306E\u64EC\u4F3C\u30EB\u30FC\u30EB\u306F\u3001\u30B9\u30C6\u30FC\u30BF\u30B9\u3067\u3001\u4E88\u671F\u3057\u306A\u3044\u4F8B\u5916\u3092\u554F\u984C\u3068\u3057\u3066\u5831\u544A\u3059\u308B\u305F\u3081\u306B\u4F7F\u7528\u3055\u308C\u307E\u3059\u3002" +
     "\u30E1\u30C3\u30BB\u30FC\u30B8\u306B\u306F\u3001\u5B9F\u969B\u306E\u30A8\u30E9\u30FC\u306B\u3064\u3044\u3066\u306E\u8A73\u7D30\u304C\u8868\u793A\u3055\u308C\u307E\u3059\u3002"},
    {"rule.internal-exception.message", "\u5185\u90E8: {method}\u3067\u306E{exception}"},
    {"rule.file-outside-project.label", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5916\u306E\u30D5\u30A1\u30A4\u30EB"},
    {"rule.file-outside-project.message", "\u30D5\u30A1\u30A4\u30EB\u304C'{project}'\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B3\u30F3\u30C6\u30F3\u30C4\u5185\u306B\u3042\u308A\u307E\u305B\u3093"},
    {"rule.file-outside-project.description",
     "\u30D5\u30A1\u30A4\u30EB\u306E\u30B9\u30C6\u30FC\u30BF\u30B9\u306F\u3001\u305D\u306E\u30B9\u30C6\u30FC\u30BF\u30B9\u3092\u542B\u3080\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30B3\u30F3\u30C6\u30AD\u30B9\u30C8\u3067\u8A08\u7B97\u3055\u308C\u3001\u542B\u307E\u306A\u3044\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3067\u306F\u6C7A\u5B9A\u3067\u304D\u307E\u305B\u3093\u3002"},
    {"rule.file-outside-workspace.label", "\u30EF\u30FC\u30AF\u30B9\u30DA\u30FC\u30B9\u5916\u306E\u30D5\u30A1\u30A4\u30EB"},
    {"rule.file-outside-workspace.message", "'{workspace}'\u306E\u30EF\u30FC\u30AF\u30B9\u30DA\u30FC\u30B9\u30FB\u30B3\u30F3\u30C6\u30F3\u30C4\u5185\u306B\u306A\u3044\u30D5\u30A1\u30A4\u30EB"},
    {"rule.file-outside-workspace.description",
     "\u30D5\u30A1\u30A4\u30EB\u306E\u30B9\u30C6\u30FC\u30BF\u30B9\u306F\u3001\u305D\u306E\u30B9\u30C6\u30FC\u30BF\u30B9\u3092\u542B\u3080\u30EF\u30FC\u30AF\u30B9\u30DA\u30FC\u30B9\u306E\u30B3\u30F3\u30C6\u30AD\u30B9\u30C8\u3067\u8A08\u7B97\u3055\u308C\u3001\u542B\u307E\u306A\u3044\u30EF\u30FC\u30AF\u30B9\u30DA\u30FC\u30B9\u3067\u306F\u6C7A\u5B9A\u3067\u304D\u307E\u305B\u3093\u3002"},
    
    {"transform.disabled.tip", 
       "\u30BF\u30FC\u30B2\u30C3\u30C8\u30FB\u30D5\u30A1\u30A4\u30EB\u304C\u5909\u66F4\u4E0D\u53EF\u80FD\u3067\u3042\u308B\u305F\u3081\u7121\u52B9\u3067\u3059"},
    
  };  // end contents[][]
  
  
  /**
   * Key constants, identical to those in StatusBundle_it; each must match a key in contents
   * exactly, since getString with an unmatched key throws MissingResourceException unless a parent
   * bundle has it.
   */
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String STATUS_WINDOW_TAB_LABEL = "status.window.tab.label";
  public static final String STATUS_WINDOW_NULL_TITLE = "status.window.null.title";
  /**
   * The text puts {0} in front of the escaped word, in the same layout as the Italian "{0} -
   * Stato".
   */
  public static final String STATUS_WINDOW_TITLE = "status.window.title";
  public static final String SHOW_STATUS_LABEL = "show-status.label";
  public static final String SHOW_STATUS_MNEMONIC = "show-status.mnemonic";
  /**
   * SHOW_ERROR_LABEL through SHOW_ADVISORY_LABEL give one key per problem kind, matching the four
   * count pairs further down.
   */
  public static final String SHOW_ERROR_LABEL = "show-error.label";
  public static final String SHOW_WARNING_LABEL = "show-warning.label";
  public static final String SHOW_INCOMPLETE_LABEL = "show-incomplete.label";
  public static final String SHOW_ADVISORY_LABEL = "show-advisory.label";
  public static final String FIX_LABEL = "fix.label";
  public static final String GOTO_SOURCE_LABEL = "goto-source.label";
  public static final String GOTO_SOURCE_NO_FILE_MESSAGE = "goto-source.no-file.message";
  /**
   * Its text takes one argument, {0}, placed directly after the first escaped word with no space
   * in between.
   */
  public static final String GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE = "goto-source.uneditable-file.message";
  public static final String STATUS_ANALYZING_LABEL = "status.analyzing.label";
  public static final String STATUS_UNSELECTED_LABEL = "status.unselected.label";
  /**
   * The 0 entry is fixed text with no slots; keys 1 to 4 hold one to four {n} slots joined by ",
   * ", so two parts "A" and "B" give "A, B".
   */
  public static final String STATUS_COMPLETED_0_LABEL = "status.completed.0.label";
  public static final String STATUS_COMPLETED_1_LABEL = "status.completed.1.label";
  public static final String STATUS_COMPLETED_2_LABEL = "status.completed.2.label";
  public static final String STATUS_COMPLETED_3_LABEL = "status.completed.3.label";
  public static final String STATUS_COMPLETED_4_LABEL = "status.completed.4.label";
  /**
   * Each kind has a pair: the -n text takes the count as {0}, and the -1 text writes the digit 1
   * literally, so it needs no argument.
   */
  public static final String ERRORS_N = "errors-n";
  public static final String ERRORS_1 = "errors-1";
  public static final String WARNINGS_N = "warnings-n";
  public static final String WARNINGS_1 = "warnings-1";
  public static final String INCOMPLETES_N = "incompletes-n";
  public static final String INCOMPLETES_1 = "incompletes-1";
  public static final String ADVISORIES_N = "advisories-n";
  public static final String ADVISORIES_1 = "advisories-1";
  // Pseudorules
  public static final String RULE_INTERNAL_EXCEPTION_LABEL = "rule.internal-exception.label";
  /**
   * The value under this key is two string literals joined with +, folded by the compiler into one
   * constant entry.
   */
  public static final String RULE_INTERNAL_EXCEPTION_DESCRIPTION = "rule.internal-exception.description";
  /**
   * Named slots {exception} and {method}: java.text.MessageFormat accepts only numeric indexes
   * inside braces and throws IllegalArgumentException on such a pattern, so this text must be
   * filled in by name.
   */
  public static final String RULE_INTERNAL_EXCEPTION_MESSAGE = "rule.internal-exception.message";
  public static final String RULE_FILE_OUTSIDE_PROJECT_LABEL = "rule.file-outside-project.label";
  /**
   * Its text takes {project}, wrapped in single quotes, near the start of the sentence.
   */
  public static final String RULE_FILE_OUTSIDE_PROJECT_MESSAGE = "rule.file-outside-project.message";
  public static final String RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION = "rule.file-outside-project.description";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_LABEL = "rule.file-outside-workspace.label";
  /**
   * Its text takes {workspace}, also wrapped in single quotes, at the very start of the text.
   */
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE = "rule.file-outside-workspace.message";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION = "rule.file-outside-workspace.description";  
  
  /**
   * The text under this key is split across two source lines only for layout; it has no
   * placeholders.
   */
  public static final String TRANSFORM_DISABLED_TIP = "transform.disabled.tip";
  
}
