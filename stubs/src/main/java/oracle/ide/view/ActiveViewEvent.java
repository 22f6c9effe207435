// Stand-in for the host's ActiveViewEvent: the active view changed.
package oracle.ide.view;

import java.util.EventObject;

public class ActiveViewEvent extends EventObject {
  private final View newView;

  public ActiveViewEvent(Object source, View newView) {
    super(source);
    this.newView = newView;
  }

  public View getNewView() {
    return newView;
  }
}
