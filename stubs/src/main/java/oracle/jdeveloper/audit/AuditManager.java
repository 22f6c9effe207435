// Stand-in for the host's AuditManager: the one audit service, handing out its preferences, auditors and transformers.
package oracle.jdeveloper.audit;

import oracle.jdeveloper.audit.service.Auditor;
import oracle.jdeveloper.audit.service.Transformer;

public class AuditManager {
  private static final AuditManager MANAGER = new AuditManager();

  private final AuditPreferences preferences = new AuditPreferences();

  public static AuditManager getAuditManager() {
    return MANAGER;
  }

  public AuditPreferences getPreferences() {
    return preferences;
  }

  public Auditor createAuditor() {
    return new Auditor();
  }

  public Transformer createTransformer() {
    return new Transformer();
  }
}
