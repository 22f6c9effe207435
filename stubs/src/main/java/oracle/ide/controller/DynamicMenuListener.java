// Stand-in for the host's DynamicMenuListener: gives the items to add to a view's context menu.
package oracle.ide.controller;

import javax.swing.JComponent;

import oracle.ide.Context;

public interface DynamicMenuListener {
  JComponent[] gatherDynamicActions(Context context);
}
