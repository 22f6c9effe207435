/*
 * Supplies Italian text for the status feature's user-visible strings through the standard
 * ListResourceBundle mechanism: ResourceBundle calls getContents, builds its own lookup table from
 * the key/value rows the first time a key is asked for, and then answers getString with the
 * matching value. The String constants at the end repeat each key, so callers can name an entry
 * without writing its literal key. Many values carry placeholders that must be filled in before
 * the text is shown.
 */
package oracle.ide.status.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle finds this class only through its name: the _it suffix marks it as the candidate
 * for an Italian locale, so renaming the class or dropping the suffix means it is never picked.
 */
public class StatusBundle_it extends ListResourceBundle {

  /**
   * Called by ListResourceBundle when it first needs its lookup table; each row must be a
   * two-element array with a String key and a non-null value, otherwise building the table throws.
   */
  @Override
  public Object[][] getContents() {
    // No copy is made: the same static array backs every instance of this bundle.
    return contents;
  }
  
  /**
   * Row order does not matter to lookup, but each key should appear once, because a repeated key
   * leaves only one of its values in the table. Numbered slots such as {0} suit
   * java.text.MessageFormat, while named ones such as {exception}, {project} and {workspace} need
   * substitution by name. For example, status.completed.2.label with "3 errori" and "1 avvertenza"
   * gives "3 errori, 1 avvertenza", and errors-n with 3 gives "3 errori".
   */
  static final Object[][] contents = {
    {"EXTENSION_NAME", "stato"},
    {"EXTENSION_OWNER", "Oracle"},
    {"status.window.tab.label", "Stato"},
    {"status.window.null.title", "Stato"},
    {"status.window.title", "{0} - Stato"},
    {"show-status.label", "Stato"},
    {"show-status.mnemonic", "u"},
    {"show-error.label", "Mostra problemi errori"},
    {"show-warning.label", "Mostra problemi avvertenze"},
    {"show-incomplete.label", "Mostra problemi incompleti"},
    {"show-advisory.label", "Mostra problemi advisory"},
    {"fix.label", "Correzioni"},
    {"goto-source.label", "Vai a origine"},
    {"goto-source.no-file.message", "Nessun file da modificare"},
    {"goto-source.uneditable-file.message", "File {0} non modificabile"},
    {"status.analyzing.label", "Analisi in corso..."},
    {"status.unselected.label", "Nessuna selezione"},
    {"status.completed.0.label", "Nessun problema"},
    {"status.completed.1.label", "{0}"},
    {"status.completed.2.label", "{0}, {1}"},
    {"status.completed.3.label", "{0}, {1}, {2}"},
    {"status.completed.4.label", "{0}, {1}, {2}, {3}"},
    {"errors-n", "{0} errori"},
    {"errors-1", "1 errore"},
    {"warnings-n", "{0} avvertenze"},
    {"warnings-1", "1 avvertenza"},
    {"incompletes-n", "{0} incompleti"},
    {"incompletes-1", "1 incompleto"},
    {"advisories-n", "{0} advisory"},
    {"advisories-1", "1 advisory"},
    // Pseudorules
    {"rule.internal-exception.label", "Eccezione interna"},
    {"rule.internal-exception.description",
     "Questa pseudoregola viene utilizzata dallo stato per segnalare " +
     "un'eccezione imprevista sotto forma di problema. Il messaggio " +
     "dovrebbe fornire informazioni aggiuntive sull'errore vero e proprio."},
    {"rule.internal-exception.message", "ERRORE INTERNO: {exception} in {method}"},
    {"rule.file-outside-project.label", "File esterno a progetto"},
    {"rule.file-outside-project.message", "File non incluso nel contenuto del progetto di '{project}'"},
    {"rule.file-outside-project.description",
     "Lo stato del file non viene calcolato nel contesto di un progetto " +
     "che lo contiene e non pu\u00f2 essere determinato per un progetto " +
     "che non lo contiene."},
    {"rule.file-outside-workspace.label", "File esterno all'area di lavoro"},
    {"rule.file-outside-workspace.message", "File non incluso nel contenuto dell'area di lavoro di '{workspace}'"},
    {"rule.file-outside-workspace.description",
     "Lo stato del file non viene calcolato nel contesto di un'area di lavoro " +
     "che lo contiene e non pu\u00f2 essere determinato per un'area di lavoro " +
     "che non lo contiene."},

    {"transform.disabled.tip", "Disabilitato perch\u00e9 il file di destinazione non \u00e8 modificabile."},
    
  };  // end contents[][]
  
  /**
   * Key constants: each value must stay identical, character for character, to a key in contents,
   * because getString with a key found neither here nor in a parent bundle throws
   * MissingResourceException.
   */
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String STATUS_WINDOW_TAB_LABEL = "status.window.tab.label";
  /**
   * Unlike STATUS_WINDOW_TITLE below, the text under this key has no {0}, so it takes no argument.
   */
  public static final String STATUS_WINDOW_NULL_TITLE = "status.window.null.title";
  /**
   * Its text takes one argument, {0}, placed before " - Stato"; with {0} = "Main.java" it becomes
   * "Main.java - Stato".
   */
  public static final String STATUS_WINDOW_TITLE = "status.window.title";
  public static final String SHOW_STATUS_LABEL = "show-status.label";
  public static final String SHOW_STATUS_MNEMONIC = "show-status.mnemonic";
  public static final String SHOW_ERROR_LABEL = "show-error.label";
  public static final String SHOW_WARNING_LABEL = "show-warning.label";
  public static final String SHOW_INCOMPLETE_LABEL = "show-incomplete.label";
  public static final String SHOW_ADVISORY_LABEL = "show-advisory.label";
  public static final String FIX_LABEL = "fix.label";
  public static final String GOTO_SOURCE_LABEL = "goto-source.label";
  public static final String GOTO_SOURCE_NO_FILE_MESSAGE = "goto-source.no-file.message";
  /**
   * Its text takes one argument, {0}, which sits between the word for file and the rest of the
   * sentence.
   */
  public static final String GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE = "goto-source.uneditable-file.message";
  public static final String STATUS_ANALYZING_LABEL = "status.analyzing.label";
  public static final String STATUS_UNSELECTED_LABEL = "status.unselected.label";
  /**
   * The digit in each STATUS_COMPLETED key is the number of {n} slots its text holds, from none in
   * the 0 entry up to four; there is no key for five or more parts.
   */
  public static final String STATUS_COMPLETED_0_LABEL = "status.completed.0.label";
  public static final String STATUS_COMPLETED_1_LABEL = "status.completed.1.label";
  public static final String STATUS_COMPLETED_2_LABEL = "status.completed.2.label";
  public static final String STATUS_COMPLETED_3_LABEL = "status.completed.3.label";
  public static final String STATUS_COMPLETED_4_LABEL = "status.completed.4.label";
  /**
   * Each problem kind has a pair of keys: the -n text takes the count as {0}, while the -1 text
   * has the number one written in and needs no argument.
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
   * The text under this key is joined from several string literals with +, which the compiler
   * folds into one constant, so it is still a single entry.
   */
  public static final String RULE_INTERNAL_EXCEPTION_DESCRIPTION = "rule.internal-exception.description";
  /**
   * Its text places {exception} before {method}; because both slots are named, a translation may
   * put them in any order.
   */
  public static final String RULE_INTERNAL_EXCEPTION_MESSAGE = "rule.internal-exception.message";
  public static final String RULE_FILE_OUTSIDE_PROJECT_LABEL = "rule.file-outside-project.label";
  public static final String RULE_FILE_OUTSIDE_PROJECT_MESSAGE = "rule.file-outside-project.message";
  public static final String RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION = "rule.file-outside-project.description";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_LABEL = "rule.file-outside-workspace.label";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE = "rule.file-outside-workspace.message";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION = "rule.file-outside-workspace.description";
    
  public static final String TRANSFORM_DISABLED_TIP = "transform.disabled.tip";

}
