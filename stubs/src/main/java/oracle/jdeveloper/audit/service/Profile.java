// Stand-in for the host's Profile: a named set of enabled rules; enabling or disabling one tells the change listeners.
package oracle.jdeveloper.audit.service;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.event.ChangeListener;

import oracle.javatools.util.ChangeSupport;
import oracle.jdeveloper.audit.analyzer.Rule;

public class Profile {
  private final String name;
  private final Set<String> enabled = ConcurrentHashMap.newKeySet();
  private final ChangeSupport support = new ChangeSupport(this);

  public Profile(String name, Collection<String> enabledRules) {
    this.name = name;
    enabled.addAll(enabledRules);
  }

  public String getName() {
    return name;
  }

  public boolean isEnabled(Rule rule) {
    return enabled.contains(rule.id());
  }

  public void setEnabled(String ruleId, boolean on) {
    if (on ? enabled.add(ruleId) : enabled.remove(ruleId)) {
      support.fireStateChanged();
    }
  }

  public void addChangeListener(ChangeListener listener) {
    support.addChangeListener(listener);
  }

  public void removeChangeListener(ChangeListener listener) {
    support.removeChangeListener(listener);
  }
}
