// Stand-in for the host's Issue: one finding of an audit, with its fixes as actions.
package oracle.javatools.status;

import java.util.List;

import javax.swing.Action;

public interface Issue {
  Severity getSeverity();

  String getMessage();

  String getHtmlMessage();

  int getOffset();

  int getLength();

  boolean hasTransforms();

  List<? extends Action> getTransforms();

  Object getConstruct();
}
