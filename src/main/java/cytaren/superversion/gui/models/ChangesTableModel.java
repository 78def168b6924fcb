package cytaren.superversion.gui.models;

import cytaren.superversion.api.Change;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import dordanex.JSortTable;

/**
 * A table of changes: path, type and comment. Row i is getList().get(i).
 */
public class ChangesTableModel extends AbstractTableModel implements JSortTable.Model {
	private static final String[] COLUMNS = { "File", "Change Type", "Comment" };
	private static final String[] TYPES = { "Added", "Deleted", "Modified", "Pattern added", "Pattern removed", "Merge done" };

	private List<ChangeVis> list = new ArrayList<ChangeVis>();

	/** owner is the view or work area the rows belong to; it may be null. */
	public ChangesTableModel(Object owner) {
	}

	/** A name for a change type, e.g. "Modified". */
	public static String changeTypeToString(int type) {
		return type == Change.RENAME ? "Renamed" : type >= 0 && type < TYPES.length ? TYPES[type] : String.valueOf(type);
	}

	public void setList(List<ChangeVis> rows) {
		list = new ArrayList<ChangeVis>(rows);
		fireTableDataChanged();
	}

	public List<ChangeVis> getList() {
		return list;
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
		Change change = list.get(row).getChange();
		return column == 0 ? change.getPath() : column == 1 ? changeTypeToString(change.getType()) : change.getComment();
	}
}
