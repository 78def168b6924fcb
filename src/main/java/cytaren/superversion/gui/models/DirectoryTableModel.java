/*
 * Lists, in a one-column table, the file paths that a Scanner collects below a directory. The scan
 * runs once, in the constructor, on the calling thread, and the model never scans again.
 */
package cytaren.superversion.gui.models;

import cytaren.superversion.filesystem.Directory;
import cytaren.superversion.tools.Scanner;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The paths of all files below a directory, one row each, relative to it.
 */
public class DirectoryTableModel extends AbstractTableModel {
	private final List<String> list;

	public DirectoryTableModel(Directory dir) {
		list = new Scanner(null).collectFilePaths(dir);
	}

	/**
	 * This is the list the rows are read from, not a copy.
	 */
	public List<String> getList() {
		return list;
	}

	public int getRowCount() {
		return list.size();
	}

	public int getColumnCount() {
		return 1;
	}

	public String getColumnName(int column) {
		return "File";
	}

	public Object getValueAt(int row, int column) {
		return list.get(row);
	}
}
