/*
 * Paints diff rows as a custom scrollable component. Each row shows a grey, right-aligned line
 * number in a gutter sized for the largest number, then its fragments from left to right, with
 * changed fragments on a light grey background. The preferred size, which a JScrollPane uses as
 * the scroll range, is computed once from the code font and then cached.
 */
package cytaren.superversion.gui;

import cytaren.superversion.tools.DiffFragment;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.Scrollable;

/**
 * Component that renders file contents supplied as a DiffLineVis array. Line
 * numbers are rendered at the left in grey.
 */
public class FileViewer extends JComponent implements Scrollable {
  DiffLineVis[] lines;
  private static final Color identicalColor = Color.white;
  private static final Color changeColor = Color.lightGray;
  private int digits = 0;
  private Dimension preferredSize;
  
  public FileViewer(DiffLineVis[] lines) {
    this.lines = lines;
    
    int maxLine = 0;
    for(int i = 0; i < lines.length; i++)
      maxLine = Math.max(maxLine, lines[i].getLineNr());
    
    // The do-while always counts at least one digit: a largest line number of 0 gives 1 digit, and
    // 123 gives 3.
    do {
      digits++;
      maxLine /= 10;
    } while(maxLine > 0);
  }
  
  public void paint(Graphics g) {
    int width = getWidth(), height = getHeight();
    
    g.setColor(Color.white);
    g.fillRect(0, 0, width, height);
    
    Font font = GUIUtil.getCodeFont();
    g.setFont(font);
    FontMetrics metrics = getFontMetrics(font);
    
    // The gutter is the widest digit times the digit count. For example, a 7-pixel widest digit
    // and 3 digits give 21 pixels, and the text starts at 25.
    int lineNrWidth = getLineNrWidth(metrics);
    int ascent = metrics.getMaxAscent(), lineHeight = metrics.getHeight(), y = 0;
		
    for(int i = 0; i < lines.length; i++) {
      if (lines[i].getLineNr() != 0) {
        String nr = String.valueOf(lines[i].getLineNr());
        g.setColor(Color.gray);
        // Right-aligned by subtracting the number's width from the gutter width.
        g.drawString(nr, lineNrWidth - metrics.stringWidth(nr), y + ascent);
      }
      
      int x = lineNrWidth + 4;
      DiffFragment[] fragments = lines[i].getFragments();
      for(int j = 0; j < fragments.length; j++) {
        DiffFragment frag = fragments[j];
        
        // A row with a single fragment fills to the full component width so its background covers
        // the whole row. With several fragments, each fragment is given exactly its text width so
        // the next one starts where it ends.
        int fragWidth = fragments.length == 1 ? width : metrics.stringWidth(frag.getText());
        
        g.setColor(frag.isIdentical() ? identicalColor : changeColor);
        g.fillRect(x, y, fragWidth, lineHeight);
        
        g.setColor(Color.black);
        g.drawString(frag.getText(), x, y + ascent);
        x += fragWidth;
      }
      y += lineHeight;
    }
  }
  
  private int getLineNrWidth(FontMetrics metrics) {
    int[] widths = metrics.getWidths();
    int max = 0;
    // getWidths is indexed by character code, so this reads the widths of '0' through '9'.
    for(int i = '0'; i <= '9'; i++)
      max = Math.max(max, widths[i]);
    return max * digits;
  }
  
  public boolean getScrollableTracksViewportHeight() {
    return false;
  }
  
  public boolean getScrollableTracksViewportWidth() {
    return false;
  }
  
  public Dimension getPreferredSize() {
    // The preferred size equals the scrollable viewport size, so the scroll pane's view covers the
    // whole content.
    return getPreferredScrollableViewportSize();
  }
  
  public Dimension getPreferredScrollableViewportSize() {
    if (preferredSize == null)
      preferredSize = new Dimension(getMaxLineWidth(), getFontMetrics(GUIUtil.getCodeFont()).getHeight() * lines.length);
    return preferredSize;
  }
  
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
    // Both block and unit scrolling move 100 pixels, in either direction and on either axis.
    return 100;
  }
  
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
    return 100;
  }
  
  private int getMaxLineWidth() {
    FontMetrics fontMetrics = getFontMetrics(GUIUtil.getCodeFont());
    int max = 0;
    for(DiffLineVis line : lines) {
      int w = 0;
      for(DiffFragment fragment : line.getFragments())
        w += fontMetrics.stringWidth(fragment.getText());
      if (w > max)
        max = w;
    }
    // Adds 8 pixels of margin to the gutter, while paint starts the text 4 pixels after the
    // gutter.
    return getLineNrWidth(fontMetrics) + 8 + max;
  }
}
