// Stand-in for the host's UpdateMessage: what changed in an observed node (here only removed children).
package oracle.ide.model;

import java.util.List;

public class UpdateMessage {
  public static final int CHILD_REMOVED = 2;

  private final int messageId;
  private final List<?> removed;

  public UpdateMessage(int messageId, List<?> removed) {
    this.messageId = messageId;
    this.removed = removed;
  }

  public int getMessageID() {
    return messageId;
  }

  public List<?> getRemoveObjects() {
    return removed;
  }
}
