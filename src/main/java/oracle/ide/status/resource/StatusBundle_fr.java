/*
 * Provides the French text for the status feature as a key-to-text table that
 * java.util.ListResourceBundle serves. getContents hands over the pairs, the base class builds a
 * lookup from them, and getString answers by key. The public String constants below repeat each
 * key. They are the same keys as in the German and Spanish bundles, so every locale table needs a
 * row for each.
 */
package oracle.ide.status.resource;

import java.util.ListResourceBundle;

/**
 The French bundle.
 */
public class StatusBundle_fr extends ListResourceBundle 
{
  /**
   * The array returned is the static field itself, shared by every call. ListResourceBundle needs
   * each row to be a non-null String key with a non-null value; otherwise building the lookup
   * throws NullPointerException.
   */
  @Override
  public Object[][] getContents() 
  {
    return contents; 
  }
  
  /**
   * Backslash-quote pairs are Java string escapes, so the incompletes-n pattern with 3 reads 3 de
   * type "incomplet" with plain double quotes. Named slots {exception}, {method}, {project} and
   * {workspace} keep their exact spelling. The NOI18N rows only join as many slots as their key
   * number, so status.completed.2.label with "2 erreurs" and "1 conseil" gives "2 erreurs, 1
   * conseil".
   */
  static final Object[][] contents =
  {  
    { "EXTENSION_NAME", "statut" },
    { "EXTENSION_OWNER", "Oracle" },
    { "status.window.tab.label", "Statut" },
    { "status.window.null.title", "Statut" },  
    
    { "status.window.title", "{0} - Statut" },
    { "show-status.label", "Statut" },
    { "show-status.mnemonic", "u" },
    { "show-error.label", "Afficher les problèmes donnant lieu à des erreurs" },
    { "show-warning.label", "Afficher les problèmes donnant lieu à des avertissements" },
    { "show-incomplete.label", "Afficher les problèmes de type \"incomplet\"" },
    { "show-advisory.label", "Afficher les problèmes donnant lieu à des conseils" },
    
    { "fix.label", "Corrections" },
    { "goto-source.label", "Accéder à la source" },
    { "goto-source.no-file.message", "Aucun fichier à modifier" },
    { "goto-source.uneditable-file.message", "Fichier {0} non modifiable" },

    { "status.analyzing.label", "Analyse..." },
    { "status.unselected.label", "Aucune sélection" },
    { "status.completed.0.label", "Aucun problème" },
    { "status.completed.1.label", "{0}" }, // NOI18N
    { "status.completed.2.label", "{0}, {1}" }, // NOI18N
    { "status.completed.3.label", "{0}, {1}, {2}" }, // NOI18N
    { "status.completed.4.label", "{0}, {1}, {2}, {3}" }, // NOI18N

    { "errors-n", "{0} erreurs" },
    { "errors-1", "1 erreur" },
    { "warnings-n", "{0} avertissements" },
    { "warnings-1", "1 avertissement" },
    { "incompletes-n", "{0} de type \"incomplet\"" },
    { "incompletes-1", "1 de type \"incomplet\"" },
    { "advisories-n", "{0} conseils" },
    { "advisories-1", "1 conseil" },

    { "rule.internal-exception.label", "Exception interne" },
    { "rule.internal-exception.description", "Cette pseudo-règle est utilisée par le statut pour signaler en tant que problème une exception inattendue. Le message doit fournir des informations complémentaires sur l'erreur réelle." },
    { "rule.internal-exception.message", "INTERNE : {exception} dans {method}" },

    { "rule.file-outside-project.label", "Fichier hors projet" },
    { "rule.file-outside-project.message", "Le fichier ne fait pas partie du contenu du projet '{project}'" },
    { "rule.file-outside-project.description", "Le statut du fichier est calculé dans le contexte du projet dont il fait partie ; il ne peut pas être déterminé pour un autre projet." },

    { "rule.file-outside-workspace.label", "Fichier hors espace de travail" },
    { "rule.file-outside-workspace.message", "Fichier hors du contenu de l'espace de travail '{workspace}'" },
    { "rule.file-outside-workspace.description", "Le statut du fichier est calculé dans le contexte de l'espace de travail dont il fait partie ; il ne peut pas être déterminé pour un autre espace de travail." },

    { "transform.disabled.tip", "Désactivé car le fichier cible n'est pas modifiable" },
  };
  
  /**
   * Each constant must hold exactly the key text of its row in contents. If the two differ,
   * looking up through the constant misses here, and unless a parent bundle has the key,
   * ResourceBundle.getString throws MissingResourceException.
   */
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String STATUS_WINDOW_TAB_LABEL = "status.window.tab.label";
  public static final String STATUS_WINDOW_NULL_TITLE = "status.window.null.title";
  
  /**
   * With "App" as argument, this title pattern yields "App - Statut".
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
   * {0} takes the file, so "a.java" yields "Fichier a.java non modifiable".
   */
  public static final String GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE = "goto-source.uneditable-file.message";

  public static final String STATUS_ANALYZING_LABEL = "status.analyzing.label";
  public static final String STATUS_UNSELECTED_LABEL = "status.unselected.label";
  /**
   * The zero state is plain French text; the one-to-four entries only join their arguments.
   */
  public static final String STATUS_COMPLETED_0_LABEL = "status.completed.0.label";
  public static final String STATUS_COMPLETED_1_LABEL = "status.completed.1.label";
  public static final String STATUS_COMPLETED_2_LABEL = "status.completed.2.label";
  public static final String STATUS_COMPLETED_3_LABEL = "status.completed.3.label";
  public static final String STATUS_COMPLETED_4_LABEL = "status.completed.4.label";

  /**
   * A count picks one key of each pair: the _1 text carries a literal 1 and no slot, and the _N
   * text puts the count in {0}. A count of 3 via ERRORS_N gives "3 erreurs", and ERRORS_1 gives "1
   * erreur".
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
   * These messages use a named slot, {project} here and {workspace} below, instead of a numbered
   * one.
   */
  public static final String RULE_FILE_OUTSIDE_PROJECT_LABEL = "rule.file-outside-project.label";
  public static final String RULE_FILE_OUTSIDE_PROJECT_MESSAGE = "rule.file-outside-project.message";
  public static final String RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION = "rule.file-outside-project.description";

  public static final String RULE_FILE_OUTSIDE_WORKSPACE_LABEL = "rule.file-outside-workspace.label";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE = "rule.file-outside-workspace.message";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION = "rule.file-outside-workspace.description";
  public static final String TRANSFORM_DISABLED_TIP = "transform.disabled.tip";
}
