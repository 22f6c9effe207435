// Stand-in for the host's status Severity: the status levels, each with a placeholder icon.
package oracle.javatools.status;

import javax.swing.Icon;

import oracle.javatools.icons.OracleIcons;

public enum Severity {
  UNKNOWN, OK, ERROR, WARNING, INCOMPLETE, ADVISORY;

  public Icon getIcon() {
    return OracleIcons.getIcon(name().toLowerCase() + "status.png");
  }
}
