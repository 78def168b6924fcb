/*
 * Lists a given set of changes in a sortable, single-selection table, with a detail pane below for
 * the selected change. Each change is wrapped in a ChangeVis for the table model. Selecting a row
 * rebuilds the detail pane and enables a diff action only for file modifications; the table's
 * popup menu offers that action.
 */
package cytaren.superversion.gui;

import cytaren.superversion.api.Change;
import cytaren.superversion.api.ModifyFileChange;
import cytaren.superversion.api.State;
import cytaren.superversion.gui.models.ChangeVis;
import cytaren.superversion.gui.models.ChangesTableModel;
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

/** A frame for comparing two states */
public class StateComparisonFrame extends JFrame implements PopupMenuFactory {
	ScalingSplitPane splitPane = new ScalingSplitPane(ScalingSplitPane.VERTICAL_SPLIT);

    private JSortTable table;

    private ChangesTableModel model;
    private Action diffAction;
    
    public StateComparisonFrame(final Application application, String title, State state1, State state2,
            List<Change> changes) 
	{
		super(title);
		
		setSize(700,500);
		SwingUtil.center(this);
		
		table = GUIUtil.newSortTable();
		model = new ChangesTableModel(null);
		// Rows come from setList as ChangeVis wrappers, in the same order as changes.
		model.setList(makeChangeVisList(changes));
		table.setModel(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		final JPanel detailPane = new JPanel(new BorderLayout());

		splitPane.setTopComponent(new JScrollPane(table));
		splitPane.setBottomComponent(detailPane);
		splitPane.setDividerLocationLater(0.5);

		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						if (e.getValueIsAdjusting()) return;
						
						detailPane.removeAll();

						Change change = getSelectedChange();
						if (change != null) {
                            Component comp = GUIUtil.showChangeDetail(change);
                            if (comp != null)
                                detailPane.add("Center", comp);
						}
						
						// diffAction is assigned further down; the listener reads it only on later
						// selection changes. instanceof is false for null, so clearing the
						// selection disables the diff.
						diffAction.setEnabled(change instanceof ModifyFileChange);
						
						detailPane.validate();
						detailPane.repaint();
					}
				});
		
		diffAction = GUIUtil.makeAction(new ActionBase() {
            public void actionPerformed(ActionEvent e) {
                Change change = getSelectedChange();
                // Rechecked at click time, so only a ModifyFileChange reaches showDiffFrame, with
                // the two sides labelled old and new.
                if (change instanceof ModifyFileChange)
                    Actions.showDiffFrame(StateComparisonFrame.this, application, 
                            (ModifyFileChange) change, "old", "new");
            }
		}, "Show differences", "general/Zoom16.gif", "");
		
		SwingUtil.setPopupMenu(table, this);
		
		getContentPane().add("Center", splitPane);		
	}
	
	/**
	 * Returns null when no row is selected, because getSelectedRow gives -1. Otherwise it takes
	 * the change from the ChangeVis at that list position.
	 */
	private Change getSelectedChange() {
        int row = table.getSelectedRow();
        return row >= 0 ? model.getList().get(row).getChange() : null;
    }
	
	/**
	 * Produces one ChangeVis per change, in the same order, each with the same false and null
	 * extra arguments; an empty list yields an empty table.
	 */
	private List<ChangeVis> makeChangeVisList(List<Change> changes) {
	    List<ChangeVis> result = new ArrayList<ChangeVis>();
	    for (Change change : changes)
	        result.add(new ChangeVis(change, false, null, null));
	    return result;
	}
	
    public JPopupMenu createPopupMenu() {
        JPopupMenu popup = new JPopupMenu();
        popup.add(diffAction);
        return popup;
    }
}
