// Stand-in for the host's CEToolTipProvider: gives the tip for an offset of a code editor.
package oracle.ide.ceditor;

import java.awt.event.MouseEvent;

public interface CEToolTipProvider {
  String getToolTipText(CodeEditor editor, MouseEvent event, int offset);
}
