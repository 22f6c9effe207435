// Stand-in for the host's CodeEditor: an editor of a file's text (one pane with a gutter and an overview margin) in its workspace and project.
package oracle.ide.ceditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.FileOverviewMargin;

public class CodeEditor extends Editor {
  private final Workspace workspace;
  private final Project project;
  private final Node node;
  private final BasicEditorPane pane;
  private final CodeEditorGutter gutter;
  private final JPanel gui = new JPanel(new BorderLayout());
  private final CopyOnWriteArrayList<CEToolTipProvider> toolTipProviders =
    new CopyOnWriteArrayList<CEToolTipProvider>();

  public CodeEditor(Workspace workspace, Project project, Node node, TextBuffer buffer) {
    this.workspace = workspace;
    this.project = project;
    this.node = node;
    pane = new BasicEditorPane(buffer.getDocument()) {
      @Override
      public String getToolTipText(MouseEvent event) {
        return CodeEditor.this.getToolTipText(event);
      }

      /** A tip that shows each line of its text on a line of its own. */
      @Override
      public JToolTip createToolTip() {
        JToolTip tip = new JToolTip() {
          @Override
          public void setTipText(String text) {
            super.setTipText(text == null ? null : "<html>" + text.replace("&", "&amp;")
              .replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>"));
          }
        };
        tip.setComponent(this);
        return tip;
      }
    };
    ToolTipManager.sharedInstance().registerComponent(pane);
    gutter = new CodeEditorGutter(this);
    JScrollPane scroll = new JScrollPane(pane);
    scroll.setRowHeaderView(gutter);
    final JPanel content = new JPanel(new BorderLayout());
    content.add(scroll, BorderLayout.CENTER);
    content.add(new FileOverviewMargin(pane), BorderLayout.EAST);
    // The pane is in the window only while its editor shows, so that its "ancestor" property
    // tells plugins when the editor is shown (opened, or its tab selected) and hidden.
    gui.addHierarchyListener(event -> {
      if (gui.isShowing() != (content.getParent() == gui)) {
        if (gui.isShowing()) {
          gui.add(content, BorderLayout.CENTER);
        } else {
          gui.remove(content);
        }
        gui.revalidate();
        gui.repaint();
      }
    });
    pane.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent event) {
        popup(event);
      }

      @Override
      public void mouseReleased(MouseEvent event) {
        popup(event);
      }
    });
    pane.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent event) {
        EditorManager.getEditorManager().activate(CodeEditor.this);
      }
    });
  }

  private void popup(MouseEvent event) {
    if (event.isPopupTrigger()) {
      EditorManager.getEditorManager().getContextMenu().show(getContext(event));
    }
  }

  @Override
  public Context getContext(EventObject event) {
    Context context = new Context(this, workspace, project, node);
    context.setEvent(event);
    return context;
  }

  @Override
  public Component getGUI() {
    return gui;
  }

  public BasicEditorPane getFocusedEditorPane() {
    return pane;
  }

  public CodeEditorGutter getGutter() {
    return gutter;
  }

  public void addCEToolTipProvider(CEToolTipProvider provider) {
    toolTipProviders.addIfAbsent(provider);
  }

  public void removeCEToolTipProvider(CEToolTipProvider provider) {
    toolTipProviders.remove(provider);
  }

  /** The first tip the providers give for the text under the mouse. */
  public String getToolTipText(MouseEvent event) {
    int offset = pane.viewToModel2D(event.getPoint());
    for (CEToolTipProvider provider : toolTipProviders) {
      String tip = provider.getToolTipText(this, event, offset);
      if (tip != null) {
        return tip;
      }
    }
    return null;
  }

  /** Selects a range of the text and makes this editor active. */
  public void select(int offset, int length) {
    pane.select(offset, offset + length);
    pane.requestFocusInWindow();
    EditorManager.getEditorManager().activate(this);
  }

  @Override
  public String toString() {
    return "CodeEditor[" + node + "]";
  }
}
