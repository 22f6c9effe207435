// Stand-in for the host's Peek: a small popup view of something under the mouse.
package oracle.ide.peek;

import javax.swing.JComponent;

public interface Peek {
  JComponent getComponent();
}
