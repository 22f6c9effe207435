/*
 * Supplies the Simplified Chinese (zh_CN) text for the status feature's window, menu items, issue
 * counts and built-in rules through the standard ResourceBundle lookup. The contents table pairs
 * each key with its translated string, and the public String constants repeat the same keys so
 * callers can name a key without a literal. Keys missing from this table fall through to the
 * parent bundle in the ResourceBundle chain.
 */
package oracle.ide.status.resource;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden, so ListResourceBundle builds its key-to-value lookup from the
 * table the first time a key is requested.
 */
public class StatusBundle_zh_CN extends ListResourceBundle {
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself rather than a copy. ListResourceBundle reads it once
    // to fill its lookup, so later changes to the array would not reach lookups already built.
    return contents;
  }

  /**
   * Each row is {String key, value}. A null key or value makes ListResourceBundle throw
   * NullPointerException when it builds its lookup, and if a key appeared twice the later row
   * would win.
   */
  static final Object[][] contents = {
    {"EXTENSION_NAME",                       "状态"                 },
    {"EXTENSION_OWNER",                      "Oracle"               },
    {"status.window.tab.label",              "状态"                },
    {"status.window.null.title",             "状态"                },
    {"status.window.title",                  "{0} - 状态"            },
    {"show-status.label",                    "状态"                 },
    {"show-status.mnemonic",                 "U"                    },
    {"show-error.label",                     "显示错误问题"                },
    {"show-warning.label",                   "显示警告问题"              },
    {"show-incomplete.label",                "显示未完成的问题"           },
    {"show-advisory.label",                  "显示指导问题"            },
    {"fix.label",                            "修复"                 },
    {"goto-source.label",                    "转到源"            },
    {"goto-source.no-file.message",          "没有要编辑的文件"              },
    {"goto-source.uneditable-file.message",  "文件 {0} 不可编辑"             },
    {"status.analyzing.label",               "正在分析..."           },
    {"status.unselected.label",              "无选择"                },
    {"status.completed.0.label",             "没有问题"            },
    {"status.completed.1.label",             "{0}"                  },
    {"status.completed.2.label",             "{0}, {1}"             },
    {"status.completed.3.label",             "{0}, {1}, {2}"        },
    {"status.completed.4.label",             "{0}, {1}, {2}, {3}"   },
    {"errors-n",                             "{0} 个错误"        },
    {"errors-1",                             "1 个错误"         },
    {"warnings-n",                           "{0} 个警告"      },
    {"warnings-1",                           "1 个警告"       },
    {"incompletes-n",                        "{0} 项未完成"    },
    {"incompletes-1",                        "1 项未完成"     },
    {"advisories-n",                         "{0} 个指导"   },
    {"advisories-1",                         "1 个指导"    },
    {"rule.internal-exception.label",        "内部异常错误"  },
    {"rule.internal-exception.description",  "在状态中, 此伪规则用于将意外的异常错误报告为问题。该消息将提供关于实际错误的更多信息。"},
    {"rule.internal-exception.message",      "内部: {method} 上的 {exception}"},
    {"rule.file-outside-project.label",      "文件不在项目中"       },
    {"rule.file-outside-project.message",    "文件不在 '{project}' 的项目内容中"},
    {"rule.file-outside-project.description",
                                             "文件的状态在包含它的项目上下文中计算, 对于不包含它的项目则不能确定该状态。"},
    {"rule.file-outside-workspace.label",    "文件不在工作区中"},
    {"rule.file-outside-workspace.message",  "文件不在 '{workspace}' 的工作区内容中"},
    {"rule.file-outside-workspace.description",
                                             "文件的状态在包含它的工作区上下文中计算, 对于不包含它的工作区则不能确定该状态。"},
    {"transform.disabled.tip",               "已禁用, 因为目标文件不可修改"},
  };

  /**
   * These constants hold keys, not translations. Each must match a first-column string in contents
   * character for character, or a lookup through it finds nothing here and falls back to the
   * parent bundle.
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
   * Unlike its neighbours, this line has no space after "=", but its value still matches the table
   * key exactly.
   */
  public static final String RULE_FILE_OUTSIDE_PROJECT_DESCRIPTION ="rule.file-outside-project.description";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_LABEL = "rule.file-outside-workspace.label";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_MESSAGE = "rule.file-outside-workspace.message";
  public static final String RULE_FILE_OUTSIDE_WORKSPACE_DESCRIPTION = "rule.file-outside-workspace.description";
  public static final String TRANSFORM_DISABLED_TIP = "transform.disabled.tip";
}
