/*
 * Supplies a sequence counter, the StatusExecutor and an auditor built lazily from the assist
 * profile named in the audit preferences. A change to that profile, or to the preference naming
 * it, clears profileValid and is forwarded to the listener given at construction. The next call to
 * auditor on the status thread then builds a new auditor and records when it did so.
 * auditorChanged compares that time with a caller's time to tell whether older work used an
 * outdated auditor.
 */
package oracle.ide.status;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.jdeveloper.audit.AuditManager;
import oracle.jdeveloper.audit.AuditPreferences;
import oracle.jdeveloper.audit.service.Auditor;
import oracle.jdeveloper.audit.service.Profile;
import oracle.jdeveloper.audit.service.ProfileRepository;

/**
 * Holds the context needed for audit status: the executor, a sequence
 * counter and the auditor, which is rebuilt whenever the assist profile
 * or its preference changes.
 */
class MonitorContext implements ChangeListener, PropertyChangeListener {
  private final StatusExecutor executor;
  private final ChangeListener listener;
  private Auditor auditor;
  private long auditorTime = 0;
  private volatile boolean profileValid;
  /**
   * sequence returns the current value and then increments it, so the first call yields 0.
   */
  private final AtomicLong sequence = new AtomicLong(0);

  MonitorContext(StatusExecutor executor, ChangeListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  long sequence() {
    return sequence.getAndIncrement();
  }

  StatusExecutor executor() {
    return executor;
  }

  Auditor auditor() {
    assert StatusExecutor.isStatusThread();

    // A null auditor means this is the first build, so the preference listener is registered only
    // once. On later rebuilds only the old profile's change listener is removed before the new
    // profile gets one.
    if (!profileValid) {
      // Marked valid before the profile is read, so a change arriving during the rebuild clears
      // the flag again and the next call rebuilds.
      profileValid = true;
      AuditManager manager = AuditManager.getAuditManager();
      AuditPreferences preferences = manager.getPreferences();
      if (auditor == null) {
        preferences.addPropertyChangeListener("assistProfile", this);
      }
      else {
        auditor.getProfile().removeChangeListener(this);
      }
      ProfileRepository repository = ProfileRepository.getRepository();
      Profile profile =
        repository.getProfile(preferences.getAssistProfile(),
                              "code-assist-rules");
      profile.addChangeListener(this);
      auditor = manager.createAuditor();
      auditor.setProfile(profile);
      // The build time is recorded only after the auditor has its profile, so auditorChanged can
      // treat any time at or before it as outdated.
      auditorTime = StatusExecutor.translatedNow();
    }
    return auditor;

  }
  
  boolean auditorChanged(long time) {
    assert StatusExecutor.isStatusThread();
    // True when the auditor was rebuilt at or after the given time, or when a rebuild is pending.
    // For example, work started at time 100 is outdated if auditorTime is 100 or later.
    return auditorTime >= time || !profileValid;
  }
  
  public void stateChanged(ChangeEvent e) {
    profileValid = false;
    listener.stateChanged(e);
  }
  
  public void propertyChange(PropertyChangeEvent event) {
    String name = event.getPropertyName();
    // Only the assistProfile property triggers a rebuild; it is forwarded with a null event.
    if ("assistProfile".equals(name))
    stateChanged(null);
  }
}
