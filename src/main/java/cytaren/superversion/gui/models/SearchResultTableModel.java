package cytaren.superversion.gui.models;

import cytaren.superversion.api.Project;
import cytaren.superversion.api.SearchHit;
import cytaren.superversion.gui.GUIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import dordanex.JSortTable;

/**
 * A table of search hits with the columns the caller names: "File", "Change Type", "Change Set
 * Description", "State", "Date", "Hit Type". Row i is getList().get(i).
 */
public class SearchResultTableModel extends AbstractTableModel implements JSortTable.Model {
	private static final List<String> KNOWN = Arrays.asList("File", "Change Type", "Change Set Description", "State", "Date", "Hit Type");

	private final Project project;
	private final String[] columnNames;
	private final List<SearchHit> list;

	public SearchResultTableModel(Project project, String[] columnNames, List<SearchHit> hits) {
		this.project = project;
		this.columnNames = columnNames;
		list = new ArrayList<SearchHit>(hits);
	}

	public List<SearchHit> getList() {
		return list;
	}

	public int getRowCount() {
		return list.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public Object getValueAt(int row, int column) {
		SearchHit hit = list.get(row);
		switch (KNOWN.indexOf(columnNames[column])) {
		case 0: return hit.getChange().getPath();
		case 1: return ChangesTableModel.changeTypeToString(hit.getChange().getType());
		case 2: return hit.getState().getChangeSet().getDescription();
		case 3: return project.stateToString(hit.getState());
		case 4: return GUIUtil.formatDate(hit.getState().getDate());
		case 5: return "Contents"; // the history search looks at file contents only
		}
		return null;
	}
}
