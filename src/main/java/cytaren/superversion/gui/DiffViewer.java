/*
 * Builds a side-by-side diff view. BlockDiffer.explode aligns the two line lists into rows,
 * CharDiffer splits each row into fragments, and each side becomes a FileViewer in its own scroll
 * pane. The two panes sit under their titles in a split pane, and their scroll bars are linked so
 * that moving one moves the other. Each pane also has a Copy context menu that puts that side's
 * full contents on the clipboard.
 */
package cytaren.superversion.gui;

import cytaren.superversion.api.Data;
import cytaren.superversion.tools.BlockDiffer;
import cytaren.superversion.tools.CharDiffer;
import cytaren.superversion.tools.DiffFragment;
import cytaren.superversion.tools.ExplodedLine;
import cytaren.util.PopupMenuFactory;
import cytaren.util.ScalingSplitPane;
import cytaren.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Frame that shows two versions of a file side by side, each below its own
 * title. Changed fragments are highlighted and both sides scroll together.
 */
public class DiffViewer extends JFrame {
  /**
   * The split pane built by makeDiffViewer; it is the frame's only content.
   */
  JSplitPane splitPane;
  
  public DiffViewer(Window parent, String filename, List<String> file1, String title1, Data contents1, List<String> file2, String title2, Data contents2) {
    super(filename + " (Diff)");
    setSize(700, 500);
    SwingUtil.centerInParent(this, parent);
    
    splitPane = makeDiffViewer(BlockDiffer.explode(file1, file2), GUIUtil.makeInnerTitlePanel(title1), contents1, GUIUtil.makeInnerTitlePanel(title2), contents2);
    
    getContentPane().add(BorderLayout.CENTER, splitPane);
  }

  /**
   * Both arrays get one entry per aligned row, so row i is drawn at the same height on both sides;
   * this is what lets the linked scroll bars share one value.
   */
  public static JSplitPane makeDiffViewer(List<ExplodedLine> lines, JComponent title1, final Data contents1, JComponent title2, Data contents2) {
    int l = lines.size();
    DiffLineVis[] lines1 = new DiffLineVis[l], lines2 = new DiffLineVis[l];
    
    for(int i = 0; i < l; i++) {
      ExplodedLine line = lines.get(i);
      DiffFragment[][] diff = CharDiffer.diff(line.getLeft(), line.getRight());
      // Adding one turns the zero-based index into the number shown beside the row. FileViewer
      // draws no number when the line number is 0.
      lines1[i] = new DiffLineVis(line.getLeftIndex() + 1, diff[0]);
      lines2[i] = new DiffLineVis(line.getRightIndex() + 1, diff[1]);
    }
    
    JScrollPane ta1 = makeView(lines1, contents1);
    JScrollPane ta2 = makeView(lines2, contents2);
    
    connectScrollPanes(ta1, ta2);
    
    ScalingSplitPane splitPane = new ScalingSplitPane(ScalingSplitPane.HORIZONTAL_SPLIT);
    splitPane.setLeftComponent(GUIUtil.withTitle(title1, ta1));
    splitPane.setRightComponent(GUIUtil.withTitle(title2, ta2));
    splitPane.setDividerLocationLater(0.5);
    
    return splitPane;
  }
  
  private static JScrollPane makeView(DiffLineVis[] lines, final Data contents) {
    FileViewer view = new FileViewer(lines);
    SwingUtil.setPopupMenu(view, new PopupMenuFactory() {
      public JPopupMenu createPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem miCopy = new JMenuItem("Copy");
        miCopy.setToolTipText("Copy file contents to clipboard");
        miCopy.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent actionEvent) {
            try {
              // The bytes are read when Copy is clicked, not when the menu is built, and are
              // decoded with the platform default charset. Failures go to ExceptionHandler so the
              // user sees them instead of losing them on the event thread.
              SwingUtil.copyTextToClipboard(new String(contents.getBytes()));
            }
            catch(Throwable e) {
              ExceptionHandler.handle(e);
            }
          }
        });
        menu.add(miCopy);
        return menu;
      }
    });
    
    JScrollPane scrollPane = new JScrollPane(view);
    // With both bars always shown, each viewport's size does not depend on whether its content
    // overflows, so both sides keep matching scroll ranges.
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    
    return scrollPane;
  }
  
  /**
   * One listener per axis is registered on both bars of that axis, so either side can drive the
   * other.
   */
  private static void connectScrollPanes(JScrollPane ta1, JScrollPane ta2) {
    AdjustmentListener listener = new ScrollbarListener(ta1.getVerticalScrollBar(), ta2.getVerticalScrollBar());
    ta1.getVerticalScrollBar().addAdjustmentListener(listener);
    ta2.getVerticalScrollBar().addAdjustmentListener(listener);
    
    listener = new ScrollbarListener(ta1.getHorizontalScrollBar(), ta2.getHorizontalScrollBar());
    ta1.getHorizontalScrollBar().addAdjustmentListener(listener);
    ta2.getHorizontalScrollBar().addAdjustmentListener(listener);
  }
  
  private static class ScrollbarListener implements AdjustmentListener {
    /**
     * Guards against re-entry. setValue on the other bar fires its own adjustment event
     * synchronously into this same listener, and that nested call returns at once while the flag
     * is set. Without the flag, the two bars would keep setting each other.
     */
    boolean propagating;
    private final JScrollBar scrollbar1;
    private final JScrollBar scrollbar2;
    
    public ScrollbarListener(JScrollBar scrollbar1, JScrollBar scrollbar2) {
      this.scrollbar1 = scrollbar1;
      this.scrollbar2 = scrollbar2;
    }
    
    public void adjustmentValueChanged(AdjustmentEvent e) {
      if (!propagating) {
        propagating = true;
        // Both bars are set, whichever one fired; the source bar already holds e.getValue(), so
        // setting it again changes nothing.
        scrollbar1.setValue(e.getValue());
        scrollbar2.setValue(e.getValue());
        propagating = false;
      }
    }
  }
}
