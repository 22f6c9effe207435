// Stand-in for the host's InternalCategory: the rule category of the status feature's own rules.
package oracle.jdevimpl.audit.core;

public class InternalCategory {
  @Override
  public String toString() {
    return "internal";
  }
}
