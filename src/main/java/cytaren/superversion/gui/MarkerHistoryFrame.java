/*
 * Opens a 500 by 500 window, centred through SwingUtil.center, whose whole content area is a
 * scrollable table of one marker's history in the given project, with help linked to the marker
 * history page.
 */
package cytaren.superversion.gui;

import cytaren.superversion.api.Project;
import cytaren.superversion.gui.models.MarkerHistoryTableModel;
import cytaren.util.LetterLayout;
import cytaren.util.SwingUtil;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MarkerHistoryFrame extends JFrame {
  public MarkerHistoryFrame(Project project, String marker) {
    super("History of marker \"" + marker + "\"");
    setSize(500, 500);
    SwingUtil.center(this);

    JTable table = GUIUtil.newTable(new MarkerHistoryTableModel(project, marker));

    getContentPane().setLayout(new LetterLayout("T"));
    getContentPane().add("T", new JScrollPane(table));
    GUIUtil.addHelp(this, "marker_history.html");
  }
}
