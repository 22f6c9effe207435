// Stand-in for the host's analyzer Severity: the rule levels, most severe first.
package oracle.jdeveloper.audit.analyzer;

public enum Severity {
  ERROR, WARNING, INCOMPLETE, ADVISORY, ASSIST
}
