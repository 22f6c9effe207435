// Stand-in for the host's AuditListener: told of an audit's progress and of each violation found.
package oracle.jdeveloper.audit.service;

import java.util.List;

import oracle.jdeveloper.audit.analyzer.Metric;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.ModelAdapter;

public interface AuditListener {
  void auditStarted(Auditor auditor, List<Metric> columns, List<Location> locations,
                    Location root, Class kind);

  void auditStopped(Auditor auditor, boolean asked);

  void auditorCleared(Auditor auditor);

  void locationEntered(Auditor auditor, Location location, Class type);

  void locationExited(Auditor auditor, Location location);

  void modelEntered(Auditor auditor, ModelAdapter model);

  void modelExited(Auditor auditor, ModelAdapter model);

  void phaseStarted(Auditor auditor, String phase);

  void valueReported(Auditor auditor, Location location, Metric metric, Object value);

  void issueReported(Auditor auditor, Violation violation, int transformMask);
}
