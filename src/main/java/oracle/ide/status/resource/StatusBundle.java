/*
 * Supplies the status feature's display strings from a key-value table, with static helpers that
 * fetch a string by key or format it with MessageFormat. The public constants name each key in the
 * table so callers need not spell the strings.
 */
package oracle.ide.status.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class StatusBundle
  extends ListResourceBundle
{

  /**
   * Filled on the first getBundle call and returned unchanged afterwards.
   */
  private static ResourceBundle instance = null;

  /**
   * Loads by this class's base name, letting ResourceBundle pick a locale variant of the bundle
   * before this default table.
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.ide.status.resource.StatusBundle");
    return instance;
  }

  /**
   * ResourceBundle.getString throws MissingResourceException when the key is absent from the
   * bundle chain.
   */
  public static String get(String key)
  {
    return getBundle().getString(key);
  }
  public static String res(String key)
  {
    return get(key);
  }
  /**
   * Fills numbered placeholders, so format(STATUS_WINDOW_TITLE, "A.java") yields "A.java -
   * Status".
   */
  public static String format(String key, Object... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }

  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Each row is a key and its text; the status.completed.N labels join N already-formatted counts,
   * the -1 and -n keys give the singular and plural count text, and the rule messages use named
   * placeholders such as {project} rather than numbered ones.
   */
  static final Object[][] contents = {
           /*
            * EXTENSION_NAME
            */
           { "EXTENSION_NAME","status" },
           { "EXTENSION_OWNER","Example Vendor"},
           { "status.window.tab.label","Status" },
	       { "status.window.null.title","Status" },
	       { "status.window.title","{0} - Status" },
	       { "show-status.label", "Status" },
           { "show-status.mnemonic", "u" },
	       { "show-error.label", "Show Error Issues"},
	       { "show-warning.label", "Show Warning Issues"},
	       { "show-incomplete.label", "Show Incomplete Issues"},
	       { "show-advisory.label", "Show Advisory Issues"},
	       { "fix.label", "Fixes"},
           { "goto-source.label", "Goto Source" },
           { "incomplete.label", "Incomplete Analyses" },
           { "goto-source.no-file.message", "No file to edit" },
           { "goto-source.uneditable-file.message", "File {0} not editable" },

           /*
            * Status Panel
            */
           { "status.analyzing.label", "Analyzing..." },
	       { "status.unselected.label", "No selection" },
	       { "status.completed.0.label", "No issues" },
	       { "status.completed.1.label", "{0}" },
	       { "status.completed.2.label", "{0}, {1}" },
           { "status.completed.3.label", "{0}, {1}, {2}" },
           { "status.completed.4.label", "{0}, {1}, {2}, {3}" },
	       { "errors-n", "{0} errors"},
	       { "errors-1", "1 error"},
	       { "warnings-n", "{0} warnings"},
	       { "warnings-1", "1 warning"},
	       { "incompletes-n", "{0} incompletes"},
	       { "incompletes-1", "1 incomplete"},
	       { "advisories-n", "{0} advisories"},
	       { "advisories-1", "1 advisory"},

	       /* Rules */
	       { "rule.internal-exception.label", "Internal Exception" },
	       { "rule.internal-exception.description", "This pseudo-rule is used by Status to report an unexpected exception as an issue. The message should provide some further information about the actual error." },
	       { "rule.internal-exception.message", "INTERNAL: {exception} at {method}" },
           { "rule.file-outside-project.label", "File Outside Project" },
           { "rule.file-outside-project.message", "File not in project content of \'{project}\'" },
           { "rule.file-outside-project.description", "The status of the file is computed in the context of a project that contains it, and cannot be determined for a project which does not contain it." },
           { "rule.file-outside-workspace.label", "File Outside Workspace" },
           { "rule.file-outside-workspace.message", "File not in workspace content of \'{workspace}\'" },
           { "rule.file-outside-workspace.description", "The status of the file is computed in the context of a workspace that contains it, and cannot be determined for a workspace which does not contain it." },

	       /* Tips */
	       { "transform.disabled.tip", "Disabled because target file not modifiable" },

  };

  /**
   * Every constant from here down equals a key in contents, so a key renamed in the table must be
   * renamed here too.
   */
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String STATUS_WINDOW_TAB_LABEL = "status.window.tab.label";
  public static final String STATUS_WINDOW_NULL_TITLE = "status.window.null.title";
  public static final String STATUS_WINDOW_TITLE = "status.window.title";
  public static final String SHOW_STATUS_LABEL = "show-status.label";
  public static final String SHOW_STATUS_MNEMONIC = "show-status.mnemonic";
  public static final String SHOW_ERROR_LABEL = "show-error.label";
  public static final String SHOW_WARNING_LABEL = "show-warning.label";
  public static final String SHOW_INCOMPLETE_LABEL = "show-incomplete.label";
  public static final String SHOW_ADVISORY_LABEL = "show-advisory.label";
  public static final String FIX_LABEL = "fix.label";
  public static final String GOTO_SOURCE_LABEL = "goto-source.label";
  public static final String INCOMPLETE_LABEL = "incomplete.label";
  public static final String GOTO_SOURCE_NO_FILE_MESSAGE = "goto-source.no-file.message";
  public static final String GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE = "goto-source.uneditable-file.message";
  public static final String STATUS_ANALYZING_LABEL = "status.analyzing.label";
  public static final String STATUS_UNSELECTED_LABEL = "status.unselected.label";
  public static final String STATUS_COMPLETED_0_LABEL = "status.completed.0.label";
  public static final String STATUS_COMPLETED_1_LABEL = "status.completed.1.label";
  public static final String STATUS_COMPLETED_2_LABEL = "status.completed.2.label";
  public static final String STATUS_COMPLETED_3_LABEL = "status.completed.3.label";
  public static final String STATUS_COMPLETED_4_LABEL = "status.completed.4.label";
  /**
   * The -n variants take the count as argument {0}; the -1 variants take no argument.
   */
  public static final String ERRORS_N = "errors-n";
  public static final String ERRORS_1 = "errors-1";
  public static final String WARNINGS_N = "warnings-n";
  public static final String WARNINGS_1 = "warnings-1";
  public static final String INCOMPLETES_N = "incompletes-n";
  public static final String INCOMPLETES_1 = "incompletes-1";
  public static final String ADVISORIES_N = "advisories-n";
  public static final String ADVISORIES_1 = "advisories-1";
  /**
   * These three rule entries report an unexpected exception as an issue, per their own description
   * text.
   */
  public static final String RULE_INTERNAL_EXCEPTION_LABEL = "rule.internal-exception.label";
  public static final String RULE_INTERNAL_EXCEPTION_DESCRIPTION = "rule.internal-exception.description";
  public static final String RULE_INTERNAL_EXCEPTION_MESSAGE = "rule.internal-exception.message";
  public static final String RULE_FILE_OUTSIDE_PROJECT_LABEL = "rule.file-outside-project.label";
  public static final String RULE_FILE_OUTSIDE_PROJECT_MESSAGE = "rule.file-outside-project.message";
  public static final String RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION = "rule.file-outside-project.description";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_LABEL = "rule.file-outside-workspace.label";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE = "rule.file-outside-workspace.message";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION = "rule.file-outside-workspace.description";
  public static final String TRANSFORM_DISABLED_TIP = "transform.disabled.tip";

}
