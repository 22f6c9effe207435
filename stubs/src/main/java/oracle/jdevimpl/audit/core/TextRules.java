// Stand-in for the host's built-in audit rules: a few plain rules over the text of a file, one or more per severity, with their fixes.
package oracle.jdevimpl.audit.core;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;

import oracle.javatools.icons.OracleIcons;
import oracle.javatools.status.Issue;
import oracle.javatools.status.Severity;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.TextFileModelAdapter;
import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.service.Profile;
import oracle.jdeveloper.audit.service.Violation;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdevimpl.audit.AuditBundle;

public class TextRules {
  private static final Localizer LOCALIZER = Localizer.instance(AuditBundle.class);
  private static final String OPTIONAL = "repeated-word";
  private static final List<Rule> RULES = Collections.unmodifiableList(Arrays.asList(
    new PatternRule("merge-conflict", oracle.jdeveloper.audit.analyzer.Severity.ERROR,
                    "(?m)^(?:<{7}|={7}|>{7})(?:[ \\t].*)?$", null,
                    new Transform("delete-line", label("delete-line"), true, text -> "")),
    new PatternRule("long-line", oracle.jdeveloper.audit.analyzer.Severity.WARNING,
                    "(?m)^.{100}(.+)$", "length", null),
    new PatternRule("fixme", oracle.jdeveloper.audit.analyzer.Severity.INCOMPLETE,
                    "\\bFIXME\\b", null, null),
    new PatternRule("trailing-space", oracle.jdeveloper.audit.analyzer.Severity.ADVISORY,
                    "(?m)[ \\t]+$", null,
                    new Transform("remove-trailing-space", label("remove-trailing-space"),
                                  text -> "")),
    new PatternRule("tab-indent", oracle.jdeveloper.audit.analyzer.Severity.ASSIST,
                    "(?m)^\\t+", null,
                    new Transform("tabs-to-spaces", label("tabs-to-spaces"),
                                  text -> text.replace("\t", "    "))),
    new PatternRule(OPTIONAL, oracle.jdeveloper.audit.analyzer.Severity.WARNING,
                    "(?i)\\b(\\w+)(\\s+\\1)\\b", "word",
                    new Transform("remove-repeated-word", label("remove-repeated-word"),
                                  text -> ""))));

  private static int lastSerialNumber;

  public static List<Rule> rules() {
    return RULES;
  }

  /** An optional rule is off in the default profile; while off, audits report it as not run. */
  public static boolean isOptional(Rule rule) {
    return OPTIONAL.equals(rule.id());
  }

  /** The issue telling that the rule did not run, with an action that enables it. */
  public static Issue optionalAnalysis(final Rule rule, final Profile profile) {
    final Action enable = new AbstractAction(LOCALIZER.get("rule." + rule.id() + ".enable"),
                                             OracleIcons.getIcon("incompletestatus.png")) {
      public void actionPerformed(ActionEvent event) {
        profile.setEnabled(rule.id(), true);
      }
    };
    return new Issue() {
      public Severity getSeverity() {
        return Severity.INCOMPLETE;
      }

      public String getMessage() {
        return LOCALIZER.get("rule." + rule.id() + ".optional");
      }

      public String getHtmlMessage() {
        return getMessage();
      }

      public int getOffset() {
        return 0;
      }

      public int getLength() {
        return 0;
      }

      public boolean hasTransforms() {
        return true;
      }

      public List<? extends Action> getTransforms() {
        return Collections.singletonList(enable);
      }

      public Object getConstruct() {
        return rule;
      }

      @Override
      public String toString() {
        return getMessage();
      }
    };
  }

  private static String label(String transform) {
    return LOCALIZER.get("transform." + transform + ".label");
  }

  /**
   * A rule broken wherever its pattern matches: at the last group when it has one, else at the
   * match. The named parameter, if any, holds the matched line's length, or else the text of the
   * first group.
   */
  private static class PatternRule extends Rule {
    private final Pattern pattern;
    private final String parameter;

    PatternRule(String id, oracle.jdeveloper.audit.analyzer.Severity severity, String regex,
                String parameter, Transform transform) {
      super(id, "text", severity, LOCALIZER);
      this.pattern = Pattern.compile(regex);
      this.parameter = parameter;
      if (transform != null) {
        addTransform(transform);
      }
      setEnabled(true);
    }

    @Override
    public void check(TextFileModelAdapter model, String text, List<Violation> violations) {
      Matcher matcher = pattern.matcher(text);
      while (matcher.find()) {
        int group = matcher.groupCount();
        Object value = null;
        if (parameter != null) {
          value = group == 1 ? (Object) matcher.group().length() : matcher.group(1);
        }
        Location location = model.getLocation(matcher.start(group),
                                              matcher.end(group) - matcher.start(group));
        violations.add(new TextViolation(this, location, parameter, value));
      }
    }
  }

  /** A violation of a text rule, with the rule's transforms. */
  private static class TextViolation implements Violation {
    private final Rule rule;
    private final Location location;
    private final String parameter;
    private final Object value;
    private final int serialNumber;

    TextViolation(Rule rule, Location location, String parameter, Object value) {
      this.rule = rule;
      this.location = location;
      this.parameter = parameter;
      this.value = value;
      synchronized (TextRules.class) {
        this.serialNumber = ++lastSerialNumber;
      }
    }

    public Rule getRule() {
      return rule;
    }

    public Location getLocation() {
      return location;
    }

    public Location getFocusLocation() {
      return location;
    }

    public String getVariation() {
      return null;
    }

    public int getParameterCount() {
      return parameter != null ? 1 : 0;
    }

    public String getParameterName(int index) {
      return parameter;
    }

    public Object getParameterValue(int index) {
      return value;
    }

    public Object getParameterValue(String name) {
      return name.equals(parameter) ? value : null;
    }

    public int getTransformCount() {
      return rule.getTransforms().size();
    }

    public Transform getTransform(int index) {
      return rule.getTransforms().get(index);
    }

    public Location getTransformFocusLocation(int index) {
      return null;
    }

    public Transform getDefaultTransform() {
      return getTransformCount() > 0 ? getTransform(0) : null;
    }

    public int getSerialNumber() {
      return serialNumber;
    }

    @Override
    public String toString() {
      return rule.id() + " " + location;
    }
  }
}
