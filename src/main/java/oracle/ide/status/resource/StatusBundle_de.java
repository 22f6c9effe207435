/*
 * Supplies the German text for the status feature as a key-to-text table that
 * java.util.ListResourceBundle serves by key. The base class calls getContents, loads the pairs
 * into its own lookup and answers getString from there. The public String constants repeat each
 * key so callers need not type literals. The Spanish and French tables use the same keys and
 * constants, so a new entry belongs in every locale table.
 */
package oracle.ide.status.resource;

import java.util.ListResourceBundle;

/**
 The German bundle.
 */
public class StatusBundle_de extends ListResourceBundle 
{
  /**
   * Hands back the shared static table itself, not a copy. ListResourceBundle expects each row to
   * be a non-null String key and a non-null value, and a null in either place fails with a
   * NullPointerException when the lookup is built.
   */
  @Override
  public Object[][] getContents() 
  {
    return contents; 
  }
  
  /**
   * Numbered slots are positional: with the argument "App", the status.window.title pattern gives
   * "App - Status". Named slots such as {exception}, {method}, {project} and {workspace} stay
   * untranslated and are spelled as in the other locale tables. The NOI18N rows hold no German
   * words, only comma joins whose key number equals the count of slots, so
   * status.completed.2.label with "2 Fehler" and "1 Warnung" gives "2 Fehler, 1 Warnung".
   */
  static final Object[][] contents =
  {  
    { "EXTENSION_NAME", "Status" },
    { "EXTENSION_OWNER", "Oracle" },
    { "status.window.tab.label", "Status" },
    { "status.window.null.title", "Status" },  
    
    { "status.window.title", "{0} - Status" },
    { "show-status.label", "Status" },
    { "show-status.mnemonic", "u" },
    { "show-error.label", "Probleme wegen Fehlern anzeigen" },
    { "show-warning.label", "Probleme wegen Warnungen anzeigen" },
    { "show-incomplete.label", "Probleme wegen Unvollständigkeit anzeigen" },
    { "show-advisory.label", "Probleme wegen Empfehlungen anzeigen" },
    
    { "fix.label", "Korrekturen" },
    { "goto-source.label", "Gehe zu Quelle" },
    { "goto-source.no-file.message", "Keine Datei zur Bearbeitung" },
    { "goto-source.uneditable-file.message", "Datei {0} kann nicht bearbeitet werden" },

    { "status.analyzing.label", "Wird analysiert..." },
    { "status.unselected.label", "Keine Auswahl" },
    { "status.completed.0.label", "Keine Probleme" },
    { "status.completed.1.label", "{0}" }, // NOI18N
    { "status.completed.2.label", "{0}, {1}" }, // NOI18N
    { "status.completed.3.label", "{0}, {1}, {2}" }, // NOI18N
    { "status.completed.4.label", "{0}, {1}, {2}, {3}" }, // NOI18N

    { "errors-n", "{0} Fehler" },
    { "errors-1", "1 Fehler" },
    { "warnings-n", "{0} Warnungen" },
    { "warnings-1", "1 Warnung" },
    { "incompletes-n", "{0} unvollständig" },
    { "incompletes-1", "1 unvollständig" },
    { "advisories-n", "{0} Empfehlungen" },
    { "advisories-1", "1 Empfehlung" },

    { "rule.internal-exception.label", "Interne Exception" },
    { "rule.internal-exception.description", "Diese Pseudoregel wird von Status verwendet, um eine unerwartete Exception als Problem zu berichten. Die Meldung sollte weitere Informationen über den eigentlichen Fehler enthalten." },
    { "rule.internal-exception.message", "INTERN: {exception} in {method}" },

    { "rule.file-outside-project.label", "Datei außerhalb des Projekts" },
    { "rule.file-outside-project.message", "Datei nicht in Projektinhalt von ''{project}''" },
    { "rule.file-outside-project.description", "Der Status der Datei wird im Kontext eines Projekts berechnet, das die Datei enthält. Er kann bei einem Projekt, das die Datei nicht enthält, nicht ermittelt werden." },

    { "rule.file-outside-workspace.label", "Datei außerhalb des Workspace" },
    { "rule.file-outside-workspace.message", "Datei nicht in Workspace-Inhalt von ''{workspace}''" },
    { "rule.file-outside-workspace.description", "Der Status einer Datei wird im Kontext eines Workspace berechnet, der die Datei enthält. Er kann bei einem Workspace, der die Datei nicht enthält, nicht ermittelt werden." },

    { "transform.disabled.tip", "Deaktiviert, weil Zieldatei nicht geändert werden kann" },
  };
  
  /**
   * Each constant's value must equal a key in contents character for character. If they drift
   * apart, a lookup through the constant misses here, and unless a parent bundle has the key,
   * ResourceBundle.getString throws MissingResourceException.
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

  /**
   * The uneditable-file pattern takes the file in {0}, so "a.java" gives "Datei a.java kann nicht
   * bearbeitet werden"; the no-file message has no slot.
   */
  public static final String FIX_LABEL = "fix.label";
  public static final String GOTO_SOURCE_LABEL = "goto-source.label";
  public static final String GOTO_SOURCE_NO_FILE_MESSAGE = "goto-source.no-file.message";
  public static final String GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE = "goto-source.uneditable-file.message";

  public static final String STATUS_ANALYZING_LABEL = "status.analyzing.label";
  public static final String STATUS_UNSELECTED_LABEL = "status.unselected.label";
  /**
   * The zero case is plain text with no slot, unlike the one-to-four join patterns that follow.
   */
  public static final String STATUS_COMPLETED_0_LABEL = "status.completed.0.label";
  public static final String STATUS_COMPLETED_1_LABEL = "status.completed.1.label";
  public static final String STATUS_COMPLETED_2_LABEL = "status.completed.2.label";
  public static final String STATUS_COMPLETED_3_LABEL = "status.completed.3.label";
  public static final String STATUS_COMPLETED_4_LABEL = "status.completed.4.label";

  /**
   * Each problem kind has a pair: the _1 entry is fixed text with a literal 1 and no slot, and the
   * _N entry puts the count in {0}, so the caller chooses the key from the count. A count of 3
   * through ERRORS_N gives "3 Fehler".
   */
  public static final String ERRORS_N = "errors-n";
  public static final String ERRORS_1 = "errors-1";
  public static final String WARNINGS_N = "warnings-n";
  public static final String WARNINGS_1 = "warnings-1";
  public static final String INCOMPLETES_N = "incompletes-n";
  public static final String INCOMPLETES_1 = "incompletes-1";
  public static final String ADVISORIES_N = "advisories-n";
  public static final String ADVISORIES_1 = "advisories-1";

  public static final String RULE_INTERNAL_EXCEPTION_LABEL = "rule.internal-exception.label";
  public static final String RULE_INTERNAL_EXCEPTION_DESCRIPTION = "rule.internal-exception.description";
  public static final String RULE_INTERNAL_EXCEPTION_MESSAGE = "rule.internal-exception.message";

  /**
   * The file-outside groups each hold a label, a description and a message whose only slot is
   * named, {project} or {workspace}, not numbered.
   */
  public static final String RULE_FILE_OUTSIDE_PROJECT_LABEL = "rule.file-outside-project.label";
  public static final String RULE_FILE_OUTSIDE_PROJECT_MESSAGE = "rule.file-outside-project.message";
  public static final String RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION = "rule.file-outside-project.description";

  public static final String RULE_FILE_OUTSIDE_WORKSPACE_LABEL = "rule.file-outside-workspace.label";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE = "rule.file-outside-workspace.message";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION = "rule.file-outside-workspace.description";
  public static final String TRANSFORM_DISABLED_TIP = "transform.disabled.tip";
}
