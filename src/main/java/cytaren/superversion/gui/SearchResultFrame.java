/*
 * Shows full-text search hits in a sortable, single-selection table, with a detail pane below that
 * displays the selected hit's change. The table model wraps the hit list, and a selection listener
 * rebuilds the detail pane. A popup menu opens the history window at the selected hit's state.
 */
package cytaren.superversion.gui;

import cytaren.superversion.api.SearchHit;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.gui.models.SearchResultTableModel;
import cytaren.util.PopupMenuFactory;
import cytaren.util.ScalingSplitPane;
import cytaren.util.StringUtil;
import cytaren.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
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

public class SearchResultFrame extends JFrame implements PopupMenuFactory {
	ScalingSplitPane splitPane = new ScalingSplitPane(ScalingSplitPane.VERTICAL_SPLIT);

    private JSortTable table;

    private SearchResultTableModel model;
    private Action showHistoryAction;
    
    public SearchResultFrame(final Application application, final WorkArea workArea, String pattern,
            List<SearchHit> hits) 
	{
    	// The title combines the hit count, formatted by StringUtil.number, with the search
    	// pattern in quotes.
    	super(StringUtil.number(hits.size(), "search result") +
                " for \"" + pattern + "\""
    		);
    	setSize(700,500);
		SwingUtil.center(this);
		
        // The anonymous action reads table and model only when invoked, so it can be built before
        // they are assigned. With no row selected it does nothing, and the selected row is used
        // directly as an index into the model's list.
        showHistoryAction = GUIUtil.makeAction(new ActionBase() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                if (row >= 0) {
                    SearchHit hit = model.getList().get(row);
                    Actions.showHistoryWindow(workArea, application, hit.getState());
                }
            }
        }, "Show history context", null, "Show history context of selected change");
        
		table = GUIUtil.newSortTable();
		model = new SearchResultTableModel(workArea.getProject(),
		        new String[] {"File", "Change Type", "Change Set Description", "State", "Hit Type"},
		        hits);
		table.setModel(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		final JPanel detailPane = new JPanel(new BorderLayout());

		splitPane.setTopComponent(new JScrollPane(table));
		splitPane.setBottomComponent(detailPane);
		splitPane.setDividerLocationLater(0.5);

		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Skips intermediate events while the selection is still moving, so the
						// detail is built once per final selection.
						if (e.getValueIsAdjusting()) return;
						
						// The pane is cleared first, so a deselection, or a null from
						// showChangeDetail, leaves it empty.
						detailPane.removeAll();

						int row = table.getSelectedRow();
						if (row >= 0) {
							SearchHit hit = model.getList().get(row);
                            Component comp = GUIUtil.showChangeDetail(hit.getChange());
							if (comp != null)
								detailPane.add("Center", comp);
						}
						
						// validate and repaint are needed because child components were removed
						// and added, and the layout must be redone.
						detailPane.validate();
						detailPane.repaint();
					}
				});
		
		SwingUtil.setPopupMenu(table, this);

		getContentPane().add("Center", splitPane);		
	}
	
    /**
     * Builds a new popup on each call; SwingUtil.setPopupMenu registers this frame as the table's
     * popup source.
     */
    public JPopupMenu createPopupMenu() {
        JPopupMenu popup = new JPopupMenu();
        popup.add(showHistoryAction);
        return popup;
    }
}
