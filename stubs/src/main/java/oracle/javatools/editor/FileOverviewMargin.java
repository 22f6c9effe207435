// Stand-in for the host's FileOverviewMargin: the strip beside an editor pane with a mark per line and category, and an "analysing" indicator.
package oracle.javatools.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;

import oracle.javatools.editor.highlight.HighlightStyle;

public class FileOverviewMargin extends JComponent {
  private static final Map<BasicEditorPane, FileOverviewMargin> MARGINS =
    new WeakHashMap<BasicEditorPane, FileOverviewMargin>();
  private static final Map<String, HighlightStyle> COLORS =
    new ConcurrentHashMap<String, HighlightStyle>();
  private static final Map<String, Integer> PRIORITIES = new ConcurrentHashMap<String, Integer>();

  private final BasicEditorPane pane;
  private final Map<String, Map<Integer, List<FileOverviewMark>>> marks =
    new LinkedHashMap<String, Map<Integer, List<FileOverviewMark>>>();
  private final List<Object> analyses = new ArrayList<Object>();
  private String analysisLabel;

  public FileOverviewMargin(BasicEditorPane pane) {
    this.pane = pane;
    synchronized (MARGINS) {
      MARGINS.put(pane, this);
    }
    setPreferredSize(new Dimension(12, 0));
    setToolTipText("");
  }

  public static FileOverviewMargin getFileOverviewMargin(BasicEditorPane pane) {
    synchronized (MARGINS) {
      return MARGINS.get(pane);
    }
  }

  public static void setMarkColor(String category, int priority, HighlightStyle style) {
    COLORS.put(category, style);
    PRIORITIES.put(category, priority);
  }

  public static void removeMarkColor(String category) {
    COLORS.remove(category);
    PRIORITIES.remove(category);
  }

  public void clearAnalysis() {
    analyses.clear();
    repaint();
  }

  public void startAnalysis(Object id, String label) {
    if (!analyses.contains(id)) {
      analyses.add(id);
    }
    analysisLabel = label;
    repaint();
  }

  public void stopAnalysis(Object id) {
    analyses.remove(id);
    repaint();
  }

  /** Whether the "analysing" indicator shows. */
  public boolean isAnalyzing() {
    return !analyses.isEmpty();
  }

  public void clearMarks(String category) {
    marks.remove(category);
    repaint();
  }

  /** Adds a mark on a line (1-based). */
  public void addMark(String category, int line, FileOverviewMark mark) {
    marks.computeIfAbsent(category, key -> new LinkedHashMap<Integer, List<FileOverviewMark>>())
         .computeIfAbsent(line, key -> new ArrayList<FileOverviewMark>()).add(mark);
    repaint();
  }

  /** The marks of a category by line. */
  public Map<Integer, List<FileOverviewMark>> getMarks(String category) {
    Map<Integer, List<FileOverviewMark>> lines = marks.get(category);
    return lines != null ? lines : new LinkedHashMap<Integer, List<FileOverviewMark>>();
  }

  private int lineY(int line) {
    return (line - 1) * (getHeight() - 16) / Math.max(1, pane.getLineCount()) + 12;
  }

  @Override
  public String getToolTipText(MouseEvent event) {
    if (isAnalyzing() && event.getY() < 12) {
      return analysisLabel;
    }
    for (Map<Integer, List<FileOverviewMark>> lines : marks.values()) {
      for (Map.Entry<Integer, List<FileOverviewMark>> entry : lines.entrySet()) {
        if (Math.abs(lineY(entry.getKey()) - event.getY()) <= 2) {
          return entry.getValue().get(0).getToolTipText(event);
        }
      }
    }
    return null;
  }

  @Override
  protected void paintComponent(Graphics g) {
    g.setColor(isAnalyzing() ? Color.yellow : Color.green);
    g.fillRect(2, 2, getWidth() - 4, 8);
    // the first priority (the lowest number) is painted last, over the others on its line
    List<Map.Entry<String, Map<Integer, List<FileOverviewMark>>>> categories =
      new ArrayList<Map.Entry<String, Map<Integer, List<FileOverviewMark>>>>(marks.entrySet());
    categories.sort(Comparator.comparing(
      category -> -PRIORITIES.getOrDefault(category.getKey(), Integer.MAX_VALUE)));
    for (Map.Entry<String, Map<Integer, List<FileOverviewMark>>> category : categories) {
      HighlightStyle style = COLORS.get(category.getKey());
      Color color = style != null && style.getUnderlineColor() != null ? style.getUnderlineColor()
                                                                       : Color.gray;
      g.setColor(color);
      for (Integer line : category.getValue().keySet()) {
        g.fillRect(2, lineY(line), getWidth() - 4, 3);
      }
    }
  }
}
