// Stand-in for the host's OverlayIcon: icons painted over one another, as large as the largest.
package oracle.ide.controls;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class OverlayIcon implements Icon {
  private final Icon[] icons;

  public OverlayIcon(Icon[] icons) {
    this.icons = icons;
  }

  public void paintIcon(Component component, Graphics g, int x, int y) {
    for (Icon icon : icons) {
      icon.paintIcon(component, g, x, y);
    }
  }

  public int getIconWidth() {
    int width = 0;
    for (Icon icon : icons) {
      width = Math.max(width, icon.getIconWidth());
    }
    return width;
  }

  public int getIconHeight() {
    int height = 0;
    for (Icon icon : icons) {
      height = Math.max(height, icon.getIconHeight());
    }
    return height;
  }
}
