// Stand-in for the host's OracleIcons: a plain 16x16 placeholder icon per name (no art), the same instance each time.
package oracle.javatools.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

public class OracleIcons {
  private static final Map<String, Icon> ICONS = new ConcurrentHashMap<String, Icon>();

  public static Icon getIcon(String name) {
    return ICONS.computeIfAbsent(name, PlaceholderIcon::new);
  }

  private static class PlaceholderIcon implements Icon {
    private final String name;
    private final Color color;

    PlaceholderIcon(String name) {
      this.name = name;
      this.color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
    }

    public void paintIcon(Component component, Graphics g, int x, int y) {
      g.setColor(color);
      g.fillRect(x + 2, y + 2, 12, 12);
      g.setColor(Color.darkGray);
      g.drawRect(x + 2, y + 2, 11, 11);
    }

    public int getIconWidth() {
      return 16;
    }

    public int getIconHeight() {
      return 16;
    }

    @Override
    public String toString() {
      return name;
    }
  }
}
