// Stand-in for the host's Rule: an audit rule with its severity, style, transforms and localized messages; the stand-in's own rules override check.
package oracle.jdeveloper.audit.analyzer;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.audit.model.TextFileModelAdapter;
import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.service.Violation;
import oracle.jdeveloper.audit.transform.Transform;

public class Rule {
  private final String id;
  private final Object category;
  private final Severity severity;
  private final Localizer localizer;
  private final List<Transform> transforms = new ArrayList<Transform>();
  private boolean enabled;

  public Rule(String id, Object category, Severity severity, Localizer localizer) {
    this.id = id;
    this.category = category;
    this.severity = severity;
    this.localizer = localizer;
  }

  public String id() {
    return id;
  }

  public Object getCategory() {
    return category;
  }

  public Severity getSeverity() {
    return severity;
  }

  public StyleCategory getStyle() {
    return StyleCategory.of(severity);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public List<Transform> getTransforms() {
    return transforms;
  }

  public void addTransform(Transform transform) {
    transforms.add(transform);
  }

  /** Adds the rule's violations in the text of a model; a rule of the engine overrides it. */
  public void check(TextFileModelAdapter model, String text, List<Violation> violations) {
  }

  /** The localized "rule.<id>.message", each {name} replaced by the violation's parameter. */
  public String message(Violation violation) {
    String pattern = localizer.get("rule." + id + ".message");
    StringBuilder message = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      int close;
      if (c == '\'' && i + 1 < pattern.length() && pattern.charAt(i + 1) == '\'') {
        message.append('\'');
        i++;
      } else if (c == '{' && (close = pattern.indexOf('}', i)) > i) {
        message.append(violation.getParameterValue(pattern.substring(i + 1, close)));
        i = close;
      } else {
        message.append(c);
      }
    }
    return message.toString();
  }

  public String htmlMessage(Violation violation) {
    return message(violation).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  @Override
  public String toString() {
    return id;
  }
}
