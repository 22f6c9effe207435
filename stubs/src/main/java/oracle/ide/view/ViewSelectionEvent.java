// Stand-in for the host's ViewSelectionEvent: the selection in a view changed.
package oracle.ide.view;

import java.util.EventObject;

public class ViewSelectionEvent extends EventObject {
  private final Object selection;

  public ViewSelectionEvent(View view, Object selection) {
    super(view);
    this.selection = selection;
  }

  public View getView() {
    return (View) getSource();
  }

  public Object getSelection() {
    return selection;
  }
}
