// Stand-in for the host's AuditBundle: the audit engine's texts (editor labels, fix results, and the stand-in rules' messages).
package oracle.jdevimpl.audit;

import java.util.ListResourceBundle;

public class AuditBundle extends ListResourceBundle {
  @Override
  protected Object[][] getContents() {
    return CONTENTS;
  }

  private static final Object[][] CONTENTS = {
    { "editor.menu.label", "Code Assist" },
    { "editor.menu.mnemonic", "A" },
    { "editor.start-analysis.label", "Auditing..." },
    { "editor.mark.tip", "Code assistance is available on this line" },
    { "editor.show-transform.tip", "Show the fix \"{0}\" again" },
    { "editor.hide-transform.tip", "Hide the fix \"{0}\" from the gutter" },
    { "results.fix.exception.title", "Fix Failed" },
    { "results.fix.exception.message", "The fix {0} failed: {1}" },
    { "editor.style.error.label", "Audit Error" },
    { "editor.style.warning.label", "Audit Warning" },
    { "editor.style.incomplete.label", "Audit Incomplete" },
    { "editor.style.advisory.label", "Audit Advisory" },
    { "editor.style.deprecated.label", "Deprecated" },
    { "editor.style.unused.label", "Unused" },
    { "editor.style.constant.label", "Constant" },
    { "editor.style.interface.label", "Interface" },
    { "editor.style.abstract-class.label", "Abstract Class" },
    { "editor.style.class.label", "Class" },
    { "editor.style.annotation.label", "Annotation" },
    { "editor.style.annotation-element.label", "Annotation Element" },
    { "editor.style.instance-method.label", "Instance Method" },
    { "editor.style.static-method.label", "Static Method" },
    { "editor.style.instance-field.label", "Instance Field" },
    { "editor.style.static-field.label", "Static Field" },
    { "editor.style.constructor.label", "Constructor" },
    { "editor.style.parameter.label", "Parameter" },
    { "editor.style.variable.label", "Variable" },
    { "rule.merge-conflict.message", "Merge conflict marker" },
    { "rule.long-line.message", "Line is {length} characters long, over 100" },
    { "rule.fixme.message", "Unfinished work marked FIXME" },
    { "rule.trailing-space.message", "Trailing white space" },
    { "rule.tab-indent.message", "Line indented with tabs" },
    { "rule.repeated-word.message", "Repeated word ''{word}''" },
    { "rule.repeated-word.optional", "Repeated words were not checked" },
    { "rule.repeated-word.enable", "Check for Repeated Words" },
    { "transform.delete-line.label", "Delete the line" },
    { "transform.remove-trailing-space.label", "Remove trailing white space" },
    { "transform.tabs-to-spaces.label", "Indent with spaces" },
    { "transform.remove-repeated-word.label", "Remove the repeated word" },
  };
}
