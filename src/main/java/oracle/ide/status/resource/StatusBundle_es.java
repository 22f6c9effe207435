/*
 * Holds the Spanish text for the status feature in a key-to-text table served by
 * java.util.ListResourceBundle. The base class calls getContents, builds its lookup from the pairs
 * and answers getString by key. The public String constants after the table repeat every key as a
 * named value. They match the German and French bundles, so an entry added to one locale belongs
 * in all three.
 */
package oracle.ide.status.resource;

import java.util.ListResourceBundle;

/**
 The Spanish bundle.
 */
public class StatusBundle_es extends ListResourceBundle 
{
  /**
   * Returns the same static array on every call, without copying. The base class reads it when
   * building the lookup and requires each row's key to be a non-null String and its value to be
   * non-null, or a NullPointerException follows.
   */
  @Override
  public Object[][] getContents() 
  {
    return contents; 
  }
  
  /**
   * Positional slots take call arguments: status.window.title with "App" yields "App: Estado".
   * {exception}, {method}, {project} and {workspace} are named slots and keep their exact
   * spelling. The four NOI18N join rows are not translated; their key number tells how many slots
   * they join, so status.completed.3.label with "2 errores", "1 advertencia" and "4 asesores"
   * gives "2 errores, 1 advertencia, 4 asesores".
   */
  static final Object[][] contents =
  {    
    { "EXTENSION_NAME", "estado" },
    { "EXTENSION_OWNER", "Oracle" },
    { "status.window.tab.label", "Estado" },
    { "status.window.null.title", "Estado" },  
    
    { "status.window.title", "{0}: Estado" },
    { "show-status.label", "Estado" },
    { "show-status.mnemonic", "u" },
    { "show-error.label", "Mostrar Problemas de Errores" },
    { "show-warning.label", "Mostrar Problemas de Advertencias" },
    { "show-incomplete.label", "Mostrar Problemas de Incompletos" },
    { "show-advisory.label", "Mostrar Problemas de Asesores" },
    
    { "fix.label", "Correcciones" },
    { "goto-source.label", "Ir a Origen" },
    { "goto-source.no-file.message", "No hay ningún archivo para editar" },
    { "goto-source.uneditable-file.message", "El archivo {0} no se puede editar" },

    { "status.analyzing.label", "Analizando..." },
    { "status.unselected.label", "Ninguna selección" },
    { "status.completed.0.label", "Ningún problema" },
    { "status.completed.1.label", "{0}" }, // NOI18N
    { "status.completed.2.label", "{0}, {1}" }, // NOI18N
    { "status.completed.3.label", "{0}, {1}, {2}" }, // NOI18N
    { "status.completed.4.label", "{0}, {1}, {2}, {3}" }, // NOI18N

    { "errors-n", "{0} errores" },
    { "errors-1", "1 error" },
    { "warnings-n", "{0} advertencias" },
    { "warnings-1", "1 advertencia" },
    { "incompletes-n", "{0} incompletos" },
    { "incompletes-1", "1 incompleto" },
    { "advisories-n", "{0} asesores" },
    { "advisories-1", "1 asesor" },

    { "rule.internal-exception.label", "Excepción Interna" },
    { "rule.internal-exception.description", "Estado utiliza esta pseudorregla para informar de una excepción inesperada como un problema. El mensaje debería proporcionar más información sobre el error real." },
    { "rule.internal-exception.message", "INTERNA: {exception} en {method}" },

    { "rule.file-outside-project.label", "Archivo Fuera de Proyecto" },
    { "rule.file-outside-project.message", "El archivo no está en el contenido del proyecto de '{project}'" },
    { "rule.file-outside-project.description", "El estado del archivo se calcula en el contexto del proyecto que lo contiene; no se puede determinar para un proyecto que no lo contiene." },

    { "rule.file-outside-workspace.label", "Archivo Fuera de Espacio de Trabajo" },
    { "rule.file-outside-workspace.message", "El archivo no está en el contenido del espacio de trabajo '{workspace}'" },
    { "rule.file-outside-workspace.description", "El estado de un archivo se calcula en el contexto del espacio de trabajo que lo contiene; no se puede determinar para un espacio de trabajo que no lo contiene." },

    { "transform.disabled.tip", "Desactivado porque el archivo de destino no se puede modificar" },
  };
  
  /**
   * A constant and its row in contents must carry identical key text. A mismatch means a lookup
   * through the constant finds nothing here, and with no parent bundle holding the key,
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

  public static final String FIX_LABEL = "fix.label";
  public static final String GOTO_SOURCE_LABEL = "goto-source.label";
  public static final String GOTO_SOURCE_NO_FILE_MESSAGE = "goto-source.no-file.message";
  /**
   * {0} receives the file, so "a.java" yields "El archivo a.java no se puede editar"; the no-file
   * message above it has no slot.
   */
  public static final String GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE = "goto-source.uneditable-file.message";

  public static final String STATUS_ANALYZING_LABEL = "status.analyzing.label";
  public static final String STATUS_UNSELECTED_LABEL = "status.unselected.label";
  /**
   * Only the zero state is worded; the following one-to-four entries just join their arguments.
   */
  public static final String STATUS_COMPLETED_0_LABEL = "status.completed.0.label";
  public static final String STATUS_COMPLETED_1_LABEL = "status.completed.1.label";
  public static final String STATUS_COMPLETED_2_LABEL = "status.completed.2.label";
  public static final String STATUS_COMPLETED_3_LABEL = "status.completed.3.label";
  public static final String STATUS_COMPLETED_4_LABEL = "status.completed.4.label";

  /**
   * Singular and plural are separate keys: the _1 text contains a literal 1 and no slot, the _N
   * text puts the count in {0}, and the caller picks one from the count. A count of 3 via ERRORS_N
   * gives "3 errores", while ERRORS_1 gives "1 error".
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
   * These messages fill a named slot, {project} here and {workspace} below, instead of a numbered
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
