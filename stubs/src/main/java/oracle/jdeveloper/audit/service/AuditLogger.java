// Stand-in for the host's AuditLogger: prints audit errors.
package oracle.jdeveloper.audit.service;

import oracle.javatools.util.Log;

public class AuditLogger {
  public static void error(String format, Object... args) {
    Log.error(format, args);
  }
}
