// Stand-in for the host's MessageDialog: a Swing message box that does not block (printed instead where there is no display).
package oracle.jdevimpl.audit.swing;

import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class MessageDialog {
  public static final int ERROR = JOptionPane.ERROR_MESSAGE;

  private final int kind;
  private String title;
  private String content;

  public MessageDialog(int kind) {
    this.kind = kind;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void show() {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(title + ": " + content);
    } else {
      JDialog dialog = new JOptionPane(content, kind).createDialog(title);
      dialog.setModal(false);
      dialog.setVisible(true);
    }
  }
}
