/*
 * Shows the history of one marker as a read-only table, fetched once from the project when the
 * model is built. Each row is a MarkerHistoryEntry, and the State column turns the entry's state
 * into text through the same project.
 */
package cytaren.superversion.gui.models;

import cytaren.superversion.api.MarkerHistoryEntry;
import cytaren.superversion.api.Project;
import cytaren.superversion.gui.GUIUtil;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The moves of one marker: date, user and the state it was set to (or "deleted", "unassigned").
 */
public class MarkerHistoryTableModel extends AbstractTableModel {
	private static final String[] COLUMNS = { "Date", "User", "State" };

	private final Project project;
	private final List<MarkerHistoryEntry> list;

	public MarkerHistoryTableModel(Project project, String marker) {
		this.project = project;
		list = project.getMarkerHistory(marker);
	}

	public int getRowCount() {
		return list.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		MarkerHistoryEntry entry = list.get(row);
		if (column == 0)
			return GUIUtil.formatDate(entry.getDate());
		if (column == 1)
			return entry.getUser();
		// Every column other than 0 and 1 ends here. A deletion wins over any state, and a null
		// state without a deletion reads as unassigned.
		return entry.isDeleted() ? "deleted" : entry.getState() == null ? "unassigned" : project.stateToString(entry.getState());
	}
}
