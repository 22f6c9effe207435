/*
 * Provides the Brazilian Portuguese strings for the status feature as a ListResourceBundle, with
 * the same forty keys and row order as the Korean bundle. getContents hands ResourceBundle the
 * key-value table, and ResourceBundle turns it into a map the first time a string is requested.
 * Keys are constants declared after the table and referenced from it, and the values include
 * positional {0} patterns, named placeholders and singular or plural count phrases. The four count
 * kinds (errors, warnings, incompletes, advisories) line up with the STATUS_COMPLETED patterns,
 * which join up to four parts with commas.
 */
package oracle.ide.status.resource;

import java.util.ListResourceBundle;

/**
 * For a pt_BR locale, ResourceBundle.getBundle looks for this class by its _pt_BR suffix before
 * trying _pt and then the base name, so the suffix and package must stay as they are.
 */
public class StatusBundle_pt_BR extends ListResourceBundle {
    
    /**
     * ListResourceBundle reads this table once to fill its lookup map, where a null key or value
     * raises NullPointerException and a repeated key keeps only the later row's value.
     */
    @Override
    public Object[][] getContents() {
        // The static array is returned directly, not copied, so editing the returned array alters
        // what every later call returns.
        return contents;
    }
    
    /**
     * Rows are {key, value} pairs whose keys come from constants declared below. Because each of
     * those constants is a compile-time String constant, it is inlined, so the rows get real keys
     * at class initialization; a key computed at run time would be null here.
     */
    static final Object[][] contents = {
      {StatusBundle_pt_BR.EXTENSION_NAME, "status"},
      {StatusBundle_pt_BR.EXTENSION_OWNER, "Oracle"},
      
      // Status Window
      {StatusBundle_pt_BR.STATUS_WINDOW_TAB_LABEL, "Status"},
      {StatusBundle_pt_BR.STATUS_WINDOW_NULL_TITLE, "Status"},
      {StatusBundle_pt_BR.STATUS_WINDOW_TITLE, "{0} - Status"},
      
      {StatusBundle_pt_BR.SHOW_STATUS_LABEL, "Status"},
      {StatusBundle_pt_BR.SHOW_STATUS_MNEMONIC, "u"},
      {StatusBundle_pt_BR.SHOW_ERROR_LABEL, "Mostrar Problemas de Erro"},
      {StatusBundle_pt_BR.SHOW_WARNING_LABEL, "Mostrar Problemas de Advertência"},
      {StatusBundle_pt_BR.SHOW_INCOMPLETE_LABEL, "Mostrar Problemas Incompletos"},
      {StatusBundle_pt_BR.SHOW_ADVISORY_LABEL, "Mostrar Problemas de Consultoria"},
      {StatusBundle_pt_BR.FIX_LABEL, "Correções"},
      {StatusBundle_pt_BR.GOTO_SOURCE_LABEL, "Ir para Origem"},
      {StatusBundle_pt_BR.GOTO_SOURCE_NO_FILE_MESSAGE, "Nenhum arquivo para editar"},
	  {StatusBundle_pt_BR.GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE, "Arquivo {0} não editável"},
      {StatusBundle_pt_BR.STATUS_ANALYZING_LABEL, "Analisando..."},
      {StatusBundle_pt_BR.STATUS_UNSELECTED_LABEL, "Não há seleção"},
      {StatusBundle_pt_BR.STATUS_COMPLETED_0_LABEL, "Nenhum problema"},
      {StatusBundle_pt_BR.STATUS_COMPLETED_1_LABEL, "{0}"},
      {StatusBundle_pt_BR.STATUS_COMPLETED_2_LABEL, "{0}, {1}"},
      {StatusBundle_pt_BR.STATUS_COMPLETED_3_LABEL, "{0}, {1}, {2}"},
      {StatusBundle_pt_BR.STATUS_COMPLETED_4_LABEL, "{0}, {1}, {2}, {3}"},
      {StatusBundle_pt_BR.ERRORS_N, "{0} erros"},
      {StatusBundle_pt_BR.ERRORS_1, "1 erro"},
      {StatusBundle_pt_BR.WARNINGS_N, "{0} advertências"},
      {StatusBundle_pt_BR.WARNINGS_1, "1 advertência"},
      {StatusBundle_pt_BR.INCOMPLETES_N, "{0} incompleto"},
      {StatusBundle_pt_BR.INCOMPLETES_1, "1 incompleto"},
      {StatusBundle_pt_BR.ADVISORIES_N, "{0} recomendações"},
      {StatusBundle_pt_BR.ADVISORIES_1, "1 recomendação"},
      {StatusBundle_pt_BR.RULE_INTERNAL_EXCEPTION_LABEL, "Exceção Interna"},
      {StatusBundle_pt_BR.RULE_INTERNAL_EXCEPTION_DESCRIPTION, "Esta pseudorregra é usada pelo Status para reportar uma exceção inesperada como um problema. A mensagem deve fornecer mais informações sobre o erro em si."},
      {StatusBundle_pt_BR.RULE_INTERNAL_EXCEPTION_MESSAGE, "INTERNAL: {exception} no {method}"},
      {StatusBundle_pt_BR.RULE_FILE_OUTSIDE_PROJECT_LABEL, "Arquivar Fora do Projeto"},
      {StatusBundle_pt_BR.RULE_FILE_OUTSIDE_PROJECT_MESSAGE, "O arquivo não está no conteúdo de '{project}'"},
      {StatusBundle_pt_BR.RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION, "O status do arquivo é computado no contexto do projeto que o contém, e não pode ser determinado para um projeto que não o contém."},
      {StatusBundle_pt_BR.RULE_FILE_OUTSIDE_WORKSPACE_LABEL, "Arquivo Fora do Espaço de Trabalho"},
      {StatusBundle_pt_BR.RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE, "Arquivo não no conteúdo do '{workspace}'"},
      {StatusBundle_pt_BR.RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION, "O status do arquivo é computado no contexto de um espaço de trabalho que o contém, e não pode ser determinado para um espaço de trabalho que não o contém."},
      {StatusBundle_pt_BR.TRANSFORM_DISABLED_TIP, "Desativado porque o arquivo de destino não é modificável"},
    };
    
    public static final String EXTENSION_NAME = "\u0045XTENSION_NAME";
    public static final String EXTENSION_OWNER = "\u0045XTENSION_OWNER";
    public static final String STATUS_WINDOW_TAB_LABEL = "\u0073tatus.window.tab.label";
    public static final String STATUS_WINDOW_NULL_TITLE = "\u0073tatus.window.null.title";
    /**
     * The single positional {0} is placed before " - Status" in the formatted title.
     */
    public static final String STATUS_WINDOW_TITLE = "\u0073tatus.window.title";
    public static final String SHOW_STATUS_LABEL = "\u0073how-status.label";
    /**
     * The mnemonic is the one-character value "u", the same value the Korean bundle uses.
     */
    public static final String SHOW_STATUS_MNEMONIC = "\u0073how-status.mnemonic";
    public static final String SHOW_ERROR_LABEL = "\u0073how-error.label";
    public static final String SHOW_WARNING_LABEL = "\u0073how-warning.label";
    public static final String SHOW_INCOMPLETE_LABEL = "\u0073how-incomplete.label";
    public static final String SHOW_ADVISORY_LABEL = "\u0073how-advisory.label";
    public static final String FIX_LABEL = "\u0066ix.label";
    public static final String GOTO_SOURCE_LABEL = "\u0067oto-source.label";
    public static final String GOTO_SOURCE_NO_FILE_MESSAGE = "\u0067oto-source.no-file.message";
    /**
     * {0} receives one value, which the message text treats as a file name.
     */
    public static final String GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE = "\u0067oto-source.uneditable-file.message";
    public static final String STATUS_ANALYZING_LABEL = "\u0073tatus.analyzing.label";
    public static final String STATUS_UNSELECTED_LABEL = "\u0073tatus.unselected.label";
    /**
     * The digit in each key gives the number of placeholders: 0 reads "Nenhum problema", 1 is just
     * {0}, and 4 joins {0} to {3}; formatting the 3 pattern with "2 erros", "1 advertência" and "1
     * incompleto" gives "2 erros, 1 advertência, 1 incompleto".
     */
    public static final String STATUS_COMPLETED_0_LABEL = "\u0073tatus.completed.0.label";
    public static final String STATUS_COMPLETED_1_LABEL = "\u0073tatus.completed.1.label";
    public static final String STATUS_COMPLETED_2_LABEL = "\u0073tatus.completed.2.label";
    public static final String STATUS_COMPLETED_3_LABEL = "\u0073tatus.completed.3.label";
    public static final String STATUS_COMPLETED_4_LABEL = "\u0073tatus.completed.4.label";
    /**
     * The _N forms take the number in {0} and carry the plural noun, while the _1 forms spell out
     * 1 with the singular: WARNINGS_N with 2 gives "2 advertências", and WARNINGS_1 reads "1
     * advertência".
     */
    public static final String ERRORS_N = "\u0065rrors-n";
    public static final String ERRORS_1 = "\u0065rrors-1";
    public static final String WARNINGS_N = "\u0077arnings-n";
    public static final String WARNINGS_1 = "\u0077arnings-1";
    public static final String INCOMPLETES_N = "\u0069ncompletes-n";
    public static final String INCOMPLETES_1 = "\u0069ncompletes-1";
    public static final String ADVISORIES_N = "\u0061dvisories-n";
    public static final String ADVISORIES_1 = "\u0061dvisories-1";
    public static final String RULE_INTERNAL_EXCEPTION_LABEL = "\u0072ule.internal-exception.label";
    public static final String RULE_INTERNAL_EXCEPTION_DESCRIPTION = "\u0072ule.internal-exception.description";
    /**
     * Named placeholders let each translation choose its own order: here {exception} comes before
     * {method}, while the Korean message puts {method} first. Since they are not numeric
     * MessageFormat indexes, the names must match exactly.
     */
    public static final String RULE_INTERNAL_EXCEPTION_MESSAGE = "\u0072ule.internal-exception.message";
    /**
     * Each of the two rules, outside-project and outside-workspace, has label, message and
     * description keys, and each message carries a quoted named placeholder, {project} or
     * {workspace}.
     */
    public static final String RULE_FILE_OUTSIDE_PROJECT_LABEL = "\u0072ule.file-outside-project.label";
    public static final String RULE_FILE_OUTSIDE_PROJECT_MESSAGE = "\u0072ule.file-outside-project.message";
    public static final String RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION = "\u0072ule.file-outside-project.description";
    public static final String RULE_FILE_OUTSIDE_WORKSPACE_LABEL = "\u0072ule.file-outside-workspace.label";
    public static final String RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE = "\u0072ule.file-outside-workspace.message";
    public static final String RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION = "\u0072ule.file-outside-workspace.description";
    /**
     * Final key: each of the forty constants from EXTENSION_NAME down to this one has exactly one
     * row in contents.
     */
    public static final String TRANSFORM_DISABLED_TIP = "\u0074ransform.disabled.tip";
}
