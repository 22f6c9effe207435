// Stand-in for the host's HelpInfo: the help topic of a window.
package oracle.ide.help;

public class HelpInfo {
  private final String topicId;

  public HelpInfo(String topicId) {
    this.topicId = topicId;
  }
}
