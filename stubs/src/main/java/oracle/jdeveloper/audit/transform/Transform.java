// Stand-in for the host's Transform: a named fix that rewrites the text of a violation's focus location.
package oracle.jdeveloper.audit.transform;

import java.util.function.UnaryOperator;

public class Transform {
  private final String id;
  private final String label;
  private final UnaryOperator<String> rewrite;

  public Transform(String id, String label, UnaryOperator<String> rewrite) {
    this.id = id;
    this.label = label;
    this.rewrite = rewrite;
  }

  public String id() {
    return id;
  }

  public String labelOrId() {
    return label != null ? label : id;
  }

  /** The text that replaces the located text. */
  public String apply(String located) {
    return rewrite.apply(located);
  }

  @Override
  public String toString() {
    return id;
  }
}
