/*
 * Supplies the Traditional Chinese (zh_TW) text for the same status keys. A ResourceBundle request
 * for that locale selects this class by its suffix. The contents table and the key constants
 * mirror the zh_CN bundle one for one, so the two classes stay interchangeable per locale.
 * Anything absent here resolves through the parent bundle.
 */
package oracle.ide.status.resource;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden. ListResourceBundle calls it lazily and caches the resulting
 * lookup, so the table is consulted once per bundle instance.
 */
public class StatusBundle_zh_TW extends ListResourceBundle {
  @Override
  public Object[][] getContents() {
    // Returns the static table directly. ListResourceBundle copies its rows into its own lookup
    // map, after which the table is not read again.
    return contents;
  }

  /**
   * Rows are {key, value} pairs. Keys must be Strings and neither column may be null, or building
   * the lookup throws. Rows are read in order, so a repeated key would overwrite the earlier
   * value.
   */
  static final Object[][] contents = {
    {"EXTENSION_NAME",                       "狀態"                 },
    {"EXTENSION_OWNER",                      "Oracle"               },
    {"status.window.tab.label",              "狀態"                },
    {"status.window.null.title",             "狀態"                },
    {"status.window.title",                  "{0} - 狀態"            },
    {"show-status.label",                    "狀態"                 },
    {"show-status.mnemonic",                 "U"                    },
    {"show-error.label",                     "顯示錯誤問題"                },
    {"show-warning.label",                   "顯示警告問題"              },
    {"show-incomplete.label",                "顯示未完成問題"           },
    {"show-advisory.label",                  "顯示建議問題"            },
    {"fix.label",                            "修正項目"                 },
    {"goto-source.label",                    "移至來源"            },
    {"goto-source.no-file.message",          "沒有可編輯的檔案"             },
    {"goto-source.uneditable-file.message",  "檔案 {0} 無法編輯"             },
    {"status.analyzing.label",               "正在分析..."           },
    {"status.unselected.label",              "未選取"                },
    {"status.completed.0.label",             "沒有問題"            },
    {"status.completed.1.label",             "{0}"                  },
    {"status.completed.2.label",             "{0}, {1}"             },
    {"status.completed.3.label",             "{0}, {1}, {2}"        },
    {"status.completed.4.label",             "{0}, {1}, {2}, {3}"   },
    {"errors-n",                             "{0} 個錯誤"        },
    {"errors-1",                             "1 個錯誤"         },
    {"warnings-n",                           "{0} 個警告"      },
    {"warnings-1",                           "1 個警告"       },
    {"incompletes-n",                        "{0} 個未完成"    },
    {"incompletes-1",                        "1 個未完成"     },
    {"advisories-n",                         "{0} 個建議"   },
    {"advisories-1",                         "1 個建議"    },
    {"rule.internal-exception.label",        "內部異常狀況"  },
    {"rule.internal-exception.description",  "「狀態」使用此虛擬規則將未預期的異常狀況報告為問題. 訊息應可提供某些關於實際錯誤的進一步資訊."},
    {"rule.internal-exception.message",      "內部: {method} 發生 {exception}"},
    {"rule.file-outside-project.label",      "專案以外的檔案"       },
    {"rule.file-outside-project.message",    "檔案不是 '{project}' 的專案內容"},
    {"rule.file-outside-project.description",
                                             "檔案的狀態是從包含它的專案相關資訊環境計算而得, 對於未包含它的專案來說, 則無從判斷."},
    {"rule.file-outside-workspace.label",    "工作區以外的檔案"},
    {"rule.file-outside-workspace.message",  "檔案不在 '{workspace}' 的工作區內容中"},
    {"rule.file-outside-workspace.description",
                                             "檔案的狀態是從包含它的工作區相關資訊環境計算而得, 對於未包含它的工作區來說, 則無從判斷."},
    {"transform.disabled.tip",               "已停用, 因為目標檔案不可修改"},
  };

  /**
   * The constants duplicate the table's keys, not its values. Renaming a key in contents without
   * changing the matching constant makes lookups by that constant miss this bundle.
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
  public static final String GOTO_SOURCE_UNEDITABLE_FILE_MESSAGE = "goto-source.uneditable-file.message";
  public static final String STATUS_ANALYZING_LABEL = "status.analyzing.label";
  public static final String STATUS_UNSELECTED_LABEL = "status.unselected.label";
  public static final String STATUS_COMPLETED_0_LABEL = "status.completed.0.label";
  public static final String STATUS_COMPLETED_1_LABEL = "status.completed.1.label";
  public static final String STATUS_COMPLETED_2_LABEL = "status.completed.2.label";
  public static final String STATUS_COMPLETED_3_LABEL = "status.completed.3.label";
  public static final String STATUS_COMPLETED_4_LABEL = "status.completed.4.label";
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
  public static final String RULE_FILE_OUTSIDE_PROJECT_LABEL = "rule.file-outside-project.label";
  public static final String RULE_FILE_OUTSIDE_PROJECT_MESSAGE = "rule.file-outside-project.message";
  /**
   * Written without a space after "=", but its value is still identical to the table key above.
   */
  public static final String RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION ="rule.file-outside-project.description";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_LABEL = "rule.file-outside-workspace.label";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE = "rule.file-outside-workspace.message";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION = "rule.file-outside-workspace.description";
  public static final String TRANSFORM_DISABLED_TIP = "transform.disabled.tip";
}
