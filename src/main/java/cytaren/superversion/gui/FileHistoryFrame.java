/*
 * Shows one file's history as a sortable, single-selection table, one row per history entry, above
 * a detail pane. Two selection listeners are attached to the table. One enables the Reconstruct
 * action only while a row is selected; the other rebuilds the detail pane from the selected row's
 * change. The frame is also the table's PopupMenuFactory, and its menu offers the same action,
 * which restores the selected row's state of the file into the work area.
 */
package cytaren.superversion.gui;

import cytaren.superversion.api.FileHistoryEntry;
import cytaren.superversion.api.SearchHit;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.gui.models.SearchResultTableModel;
import cytaren.util.PopupMenuFactory;
import cytaren.util.ScalingSplitPane;
import cytaren.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import dordanex.JSortTable;

/**
 * Frame that shows the history of a file as a table, with the details of the
 * selected change below it. The context menu offers to reconstruct the
 * selected version of the file to the work area.
 */
public class FileHistoryFrame extends JFrame implements PopupMenuFactory {
  ScalingSplitPane splitPane = new ScalingSplitPane(ScalingSplitPane.VERTICAL_SPLIT);
  private JSortTable table;
  private SearchResultTableModel model;
  private Action reconstructAction;

  public FileHistoryFrame(final WorkArea workArea, final String file, List<FileHistoryEntry> history) {
    super("File History: " + file);
    setSize(700, 500);
    SwingUtil.center(this);
    GUIUtil.setIcon(this);
    
    table = GUIUtil.newSortTable();
    
    // Column headers for the model. The rows come from makeSearchHits in the same order as the
    // history list.
    model = new SearchResultTableModel(workArea.getProject(), new String[] { "File", "Change Type", "Change Set Description", "State", "Date"},
                                       makeSearchHits(history));
    table.setModel(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    

    reconstructAction = GUIUtil.makeAction(new ActionBase() {
      public void actionPerformed(ActionEvent evt) {
        try {
          int row = table.getSelectedRow();
          if (row >= 0) {
            // The selected row index is used directly as an index into the model's list.
            SearchHit hit = model.getList().get(row);
            workArea.reconstructFile(file, hit.getState());
          }
        }
        catch(Throwable e) {
          ExceptionHandler.handle(e);
        }
      }
    }, "Reconstruct", null, "Reconstruct selected version of file to work area");
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        reconstructAction.setEnabled(table.getSelectedRow() >= 0);
      }
    });
    // Starts disabled because no row is selected when the frame opens.
    reconstructAction.setEnabled(false);
    
    
    final JPanel detailPane = new JPanel(new BorderLayout());
    splitPane.setTopComponent(new JScrollPane(table));
    splitPane.setBottomComponent(detailPane);
    splitPane.setDividerLocationLater(0.5);
    
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Skipping intermediate events rebuilds the detail pane once per finished selection change
        // rather than for every step of a drag.
        if (e.getValueIsAdjusting())
          return;
        
        // Cleared first, so a deselection or a null detail component leaves the pane empty.
        detailPane.removeAll();
        
        int row = table.getSelectedRow();
        if (row >= 0) {
          SearchHit hit = model.getList().get(row);
          Component comp = GUIUtil.showChangeDetail(hit.getChange());
          if (comp != null)
            detailPane.add(BorderLayout.CENTER, comp);
        }
        
        // The pane's children have changed while it may be on screen, so it must be laid out again
        // and repainted to show the new content.
        detailPane.validate();
        detailPane.repaint();
      }
    });
    
    SwingUtil.setPopupMenu(table, this);
    getContentPane().add(BorderLayout.CENTER, splitPane);
  }
  
  /**
   * Each entry becomes a hit pairing the entry's state with the change for the entry's path in
   * that state's change set.
   */
  private List<SearchHit> makeSearchHits(List<FileHistoryEntry> history) {
    List<SearchHit> result = new ArrayList<SearchHit>();
    for(FileHistoryEntry entry : history)
      result.add(new SearchHit(entry.getState(), entry.getState().getChangeSet().getChange(entry.getPath())));
    return result;
  }

  /**
   * Builds a new menu on each call but reuses the shared action, so the menu item's enabled state
   * follows the table selection.
   */
  public JPopupMenu createPopupMenu() {
    JPopupMenu popup = new JPopupMenu();
    popup.add(reconstructAction);
    return popup;
  }
}
