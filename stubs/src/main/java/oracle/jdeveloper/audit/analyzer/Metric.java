// Stand-in for the host's Metric: a measured value an auditor may report (the stand-in reports none).
package oracle.jdeveloper.audit.analyzer;

public interface Metric {
}
