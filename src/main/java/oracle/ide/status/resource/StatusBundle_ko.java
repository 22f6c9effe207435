/*
 * Supplies the Korean text for the status feature as a ListResourceBundle, pairing each key
 * constant declared at the bottom of the class with a translated string in contents.
 * ResourceBundle builds its lookup table from getContents on first use and then answers getString
 * by key, so the keys must match the constants callers pass. Several values are patterns whose
 * {0}-style or named placeholders are left to be substituted. The STATUS_COMPLETED patterns take
 * from none to four comma-separated parts, one slot for each of the four kinds of count strings
 * below.
 */
package oracle.ide.status.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its _ko suffix for a Korean locale, so renaming the
 * class or moving its package takes it out of that lookup.
 */
public class StatusBundle_ko extends ListResourceBundle {
    
    /**
     * ListResourceBundle calls this when it first needs the table and copies each pair into its
     * own map, where a null key or value raises NullPointerException and a later duplicate key
     * replaces an earlier one.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so a change made through the
        // result shows up in every later call.
        return contents;
    }
    
    /**
     * Each row is {key, value}; the keys are read from constants declared further down, which
     * works only because each is a compile-time String constant and is inlined, whereas a key
     * computed at run time would still be null while this array is built.
     */
    static final Object[][] contents = {
      {StatusBundle_ko.EXTENSION_NAME, "상태"},
      {StatusBundle_ko.EXTENSION_OWNER, "Oracle"},

      // Status Window
      {StatusBundle_ko.STATUS_WINDOW_TAB_LABEL, "상태"},
      {StatusBundle_ko.STATUS_WINDOW_NULL_TITLE, "상태"},
      {StatusBundle_ko.STATUS_WINDOW_TITLE, "{0} - 상태"},

      {StatusBundle_ko.SHOW_STATUS_LABEL, "상태"},
      {StatusBundle_ko.SHOW_STATUS_MNEMONIC, "u"},
      {StatusBundle_ko.SHOW_ERROR_LABEL, "오류 문제 표시"},
      {StatusBundle_ko.SHOW_WARNING_LABEL, "경고 문제 표시"},
      {StatusBundle_ko.SHOW_INCOMPLETE_LABEL, "불완전 문제 표시"},
      {StatusBundle_ko.SHOW_ADVISORY_LABEL, "권고 문제 표시"},
      {StatusBundle_ko.FIX_LABEL, "수정"},
      {StatusBundle_ko.GOTO_SOURCE_LABEL, "소스로 이동"},
      {StatusBundle_ko.GOTO_SOURCE_NO_FILE_MESSAGE, "편집할 파일이 없습니다."},
    {StatusBundle_ko.GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE, "{0} 파일은 편집할 수 없습니다."},
      {StatusBundle_ko.STATUS_ANALYZING_LABEL, "분석 중..."},
      {StatusBundle_ko.STATUS_UNSELECTED_LABEL, "선택 사항 없음"},
      {StatusBundle_ko.STATUS_COMPLETED_0_LABEL, "문제 없음"},
      {StatusBundle_ko.STATUS_COMPLETED_1_LABEL, "{0}"},
      {StatusBundle_ko.STATUS_COMPLETED_2_LABEL, "{0}, {1}"},
      {StatusBundle_ko.STATUS_COMPLETED_3_LABEL, "{0}, {1}, {2}"},
      {StatusBundle_ko.STATUS_COMPLETED_4_LABEL, "{0}, {1}, {2}, {3}"},
      {StatusBundle_ko.ERRORS_N, "{0}개 오류"},
      {StatusBundle_ko.ERRORS_1, "오류 1개"},
      {StatusBundle_ko.WARNINGS_N, "{0}개 경고"},
      {StatusBundle_ko.WARNINGS_1, "경고 1개"},
      {StatusBundle_ko.INCOMPLETES_N, "{0}개 불완전"},
      {StatusBundle_ko.INCOMPLETES_1, "1개 불완전"},
      {StatusBundle_ko.ADVISORIES_N, "{0}개 권고"},
      {StatusBundle_ko.ADVISORIES_1, "1개 권고"},
      {StatusBundle_ko.RULE_INTERNAL_EXCEPTION_LABEL, "내부 예외 사항"},
      {StatusBundle_ko.RULE_INTERNAL_EXCEPTION_DESCRIPTION, "이 의사 규칙은 상태에서 예상치 않은 예외 사항을 문제로 보고하는 데 사용됩니다. 메시지는 실제 오류에 대한 자세한 정보를 제공해야 합니다."},
      {StatusBundle_ko.RULE_INTERNAL_EXCEPTION_MESSAGE, "내부: {method}에서 {exception} 발생"},
      {StatusBundle_ko.RULE_FILE_OUTSIDE_PROJECT_LABEL, "프로젝트 밖의 파일"},
      {StatusBundle_ko.RULE_FILE_OUTSIDE_PROJECT_MESSAGE, "'{project}'의 프로젝트 콘텐츠에 파일이 없음"},
      {StatusBundle_ko.RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION, "파일 상태는 해당 파일을 포함하는 프로젝트 컨텍스트에서 계산되며, 파일을 포함하지 않는 프로젝트에 대해서는 상태를 확인할 수 없습니다."},
      {StatusBundle_ko.RULE_FILE_OUTSIDE_WORKSPACE_LABEL, "작업 영역 밖의 파일"},
      {StatusBundle_ko.RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE, "'{workspace}'의 작업 영역 콘텐츠에 파일이 없음"},
      {StatusBundle_ko.RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION, "파일 상태는 해당 파일을 포함하는 작업 영역 컨텍스트에서 계산되며, 파일을 포함하지 않는 작업 영역에 대해서는 상태를 확인할 수 없습니다."},
      {StatusBundle_ko.TRANSFORM_DISABLED_TIP, "대상 파일을 수정할 수 없으므로 사용 안함으로 설정했습니다."},
    };
    
    public static final String EXTENSION_NAME = "\u0045XTENSION_NAME";
    public static final String EXTENSION_OWNER = "\u0045XTENSION_OWNER";
    public static final String STATUS_WINDOW_TAB_LABEL = "\u0073tatus.window.tab.label";
    public static final String STATUS_WINDOW_NULL_TITLE = "\u0073tatus.window.null.title";
    /**
     * {0} is a positional placeholder filled with one value, which appears before the " - 상태"
     * suffix.
     */
    public static final String STATUS_WINDOW_TITLE = "\u0073tatus.window.title";
    public static final String SHOW_STATUS_LABEL = "\u0073how-status.label";
    /**
     * The mnemonic is the single character "u", which does not occur in the Korean label 상태 and is
     * the same value the pt_BR bundle uses.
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
     * {0} takes one value, a file name going by the message text.
     */
    public static final String GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE = "\u0067oto-source.uneditable-file.message";
    public static final String STATUS_ANALYZING_LABEL = "\u0073tatus.analyzing.label";
    public static final String STATUS_UNSELECTED_LABEL = "\u0073tatus.unselected.label";
    /**
     * The number in each key equals the placeholder count in its pattern: 0 has none and reads "문제
     * 없음", 4 takes {0} to {3}; formatting the 2 pattern with "3개 오류" and "경고 1개" gives "3개 오류, 경고
     * 1개".
     */
    public static final String STATUS_COMPLETED_0_LABEL = "\u0073tatus.completed.0.label";
    public static final String STATUS_COMPLETED_1_LABEL = "\u0073tatus.completed.1.label";
    public static final String STATUS_COMPLETED_2_LABEL = "\u0073tatus.completed.2.label";
    public static final String STATUS_COMPLETED_3_LABEL = "\u0073tatus.completed.3.label";
    public static final String STATUS_COMPLETED_4_LABEL = "\u0073tatus.completed.4.label";
    /**
     * Each count has an _N pattern with {0} for the number and a _1 form with the number written
     * in, and the Korean word order differs between them: ERRORS_N with 3 gives "3개 오류" while
     * ERRORS_1 reads "오류 1개".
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
     * The message uses the named placeholders {method} and {exception} rather than numeric
     * MessageFormat indexes, so the names must be kept exactly as written.
     */
    public static final String RULE_INTERNAL_EXCEPTION_MESSAGE = "\u0072ule.internal-exception.message";
    /**
     * The project and workspace rules each have a label, message and description key, and their
     * messages quote a named {project} or {workspace} placeholder.
     */
    public static final String RULE_FILE_OUTSIDE_PROJECT_LABEL = "\u0072ule.file-outside-project.label";
    public static final String RULE_FILE_OUTSIDE_PROJECT_MESSAGE = "\u0072ule.file-outside-project.message";
    public static final String RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION = "\u0072ule.file-outside-project.description";
    public static final String RULE_FILE_OUTSIDE_WORKSPACE_LABEL = "\u0072ule.file-outside-workspace.label";
    public static final String RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE = "\u0072ule.file-outside-workspace.message";
    public static final String RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION = "\u0072ule.file-outside-workspace.description";
    /**
     * Last key: the forty constants from EXTENSION_NAME to here each have exactly one row in
     * contents, in the same order.
     */
    public static final String TRANSFORM_DISABLED_TIP = "\u0074ransform.disabled.tip";
}
