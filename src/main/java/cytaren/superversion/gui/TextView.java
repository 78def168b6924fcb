package cytaren.superversion.gui;

import cytaren.util.PopupMenuFactory;
import cytaren.util.SwingUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Read-only view of an HTML fragment, scrollable, with a Copy / Select all context menu.
 */
public class TextView extends JScrollPane {
  private JEditorPane pane = new JEditorPane("text/html", "");

  public TextView() {
    pane.setEditable(false);
    pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
    pane.setFont(Prefs.getStandardFont());
    setViewportView(pane);
    SwingUtil.setPopupMenu(pane, new PopupMenuFactory() {
      public JPopupMenu createPopupMenu() { return TextView.this.createPopupMenu(); }
    });
  }

  /** Shows the fragment; the html and body envelope is added here. */
  public void setContents(String html) {
    pane.setText("<html><body>" + html + "</body></html>");
  }

  /** The text as a block of its own, so wrapped fragments can be joined with raw ones. */
  protected String wrap(String text) {
    return "<div>" + text + "</div>";
  }

  public void showNothing() {
    setContents("");
  }

  public void scrollDown() {
    pane.setCaretPosition(pane.getDocument().getLength());
  }

  /** Called for every popup, so subclasses can add items to the fresh menu. */
  protected JPopupMenu createPopupMenu() {
    JPopupMenu popup = new JPopupMenu();
    JMenuItem miCopy = new JMenuItem("Copy"), miSelectAll = new JMenuItem("Select all");

    miCopy.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { pane.copy(); }});
    miSelectAll.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { pane.selectAll(); }});
    popup.add(miCopy);
    popup.add(miSelectAll);
    return popup;
  }
}
