// Stand-in for the host's ActiveViewListener: told when another view becomes active.
package oracle.ide.view;

public interface ActiveViewListener {
  void activeViewChanged(ActiveViewEvent event);
}
