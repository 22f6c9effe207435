// Stand-in for the host's AuditPreferences: the audit settings as bound bean properties.
package oracle.jdeveloper.audit;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class AuditPreferences {
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  private String assistProfile = "code-assist-rules";
  private boolean auditWhileEditing = true;
  private boolean showCodeAssistanceInGutter = true;

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
    support.addPropertyChangeListener(property, listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }

  public String getAssistProfile() {
    return assistProfile;
  }

  public void setAssistProfile(String assistProfile) {
    String old = this.assistProfile;
    this.assistProfile = assistProfile;
    support.firePropertyChange("assistProfile", old, assistProfile);
  }

  public boolean isAuditWhileEditing() {
    return auditWhileEditing;
  }

  public void setAuditWhileEditing(boolean auditWhileEditing) {
    boolean old = this.auditWhileEditing;
    this.auditWhileEditing = auditWhileEditing;
    support.firePropertyChange("auditWhileEditing", old, auditWhileEditing);
  }

  public boolean isShowCodeAssistanceInGutter() {
    return showCodeAssistanceInGutter;
  }

  public void setShowCodeAssistanceInGutter(boolean showCodeAssistanceInGutter) {
    boolean old = this.showCodeAssistanceInGutter;
    this.showCodeAssistanceInGutter = showCodeAssistanceInGutter;
    support.firePropertyChange("showCodeAssistanceInGutter", old, showCodeAssistanceInGutter);
  }
}
