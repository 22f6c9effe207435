// Stand-in for the host's HighlightStyle: how a highlight looks (colours, font style, underline) and whether it is on.
package oracle.javatools.editor.highlight;

import java.awt.Color;

public class HighlightStyle {
  private final String name;
  private final String label;
  private final int priority;
  private final Color foregroundColor;
  private final Color backgroundColor;
  private final int fontStyle;
  private final int underlineStyle;
  private final Color underlineColor;
  private volatile boolean enabled;

  HighlightStyle(String name, String label, boolean enabled, int priority, Color foregroundColor,
                 Color backgroundColor, int fontStyle, int underlineStyle, Color underlineColor) {
    this.name = name;
    this.label = label;
    this.enabled = enabled;
    this.priority = priority;
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.fontStyle = fontStyle;
    this.underlineStyle = underlineStyle;
    this.underlineColor = underlineColor;
  }

  public String getName() {
    return name;
  }

  public int getPriority() {
    return priority;
  }

  public boolean getEnabled() {
    return enabled;
  }

  void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public int getFontStyle() {
    return fontStyle;
  }

  public boolean getUseForegroundColor() {
    return foregroundColor != null;
  }

  public boolean getUseBackgroundColor() {
    return backgroundColor != null;
  }

  public boolean getUseUnderline() {
    return underlineStyle > 0 && underlineColor != null;
  }

  public Color getForegroundColor() {
    return foregroundColor;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  public Color getUnderlineColor() {
    return underlineColor;
  }

  @Override
  public String toString() {
    return name;
  }
}
