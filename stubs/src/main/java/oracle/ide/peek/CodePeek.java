// Stand-in for the host's CodePeek: a peek showing some lines of a file, with highlighted lines.
package oracle.ide.peek;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public class CodePeek implements Peek {
  private final String path;
  private final String title;
  private final Rectangle bounds;
  private final JTextArea text;

  CodePeek(String path, String text, String title, Rectangle bounds) {
    this.path = path;
    this.title = title;
    this.bounds = bounds;
    this.text = new JTextArea(text);
    this.text.setEditable(false);
  }

  public JComponent getComponent() {
    return text;
  }

  public String getPath() {
    return path;
  }

  public String getTitle() {
    return title;
  }

  public String getText() {
    return text.getText();
  }

  public Rectangle getBounds() {
    return bounds;
  }

  JTextArea getTextArea() {
    return text;
  }
}
