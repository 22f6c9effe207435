// Stand-in for the host's Gutter: the strip left of an editor pane where marks stand at their lines.
package oracle.javatools.editor.gutter;

import javax.swing.JComponent;

public abstract class Gutter extends JComponent {
}
