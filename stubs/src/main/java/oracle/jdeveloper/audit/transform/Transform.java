// Stand-in for the host's Transform: a named fix that rewrites the text of a violation's focus location.
package oracle.jdeveloper.audit.transform;

import java.util.function.UnaryOperator;

public class Transform {
  private final String id;
  private final String label;
  private final boolean wholeLines;
  private final UnaryOperator<String> rewrite;

  public Transform(String id, String label, UnaryOperator<String> rewrite) {
    this(id, label, false, rewrite);
  }

  /** With wholeLines, the fix rewrites the lines of the location, line breaks included. */
  public Transform(String id, String label, boolean wholeLines, UnaryOperator<String> rewrite) {
    this.id = id;
    this.label = label;
    this.wholeLines = wholeLines;
    this.rewrite = rewrite;
  }

  public String id() {
    return id;
  }

  public String labelOrId() {
    return label != null ? label : id;
  }

  public boolean rewritesWholeLines() {
    return wholeLines;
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
