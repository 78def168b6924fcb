package cytaren.superversion.gui.models;

import cytaren.superversion.api.Change;

/**
 * A row of a ChangesTableModel: one change. The flag and the two further arguments are for
 * marking rows and attaching data; no view reads them yet.
 */
public class ChangeVis {
	private final Change change;

	public ChangeVis(Change change, boolean marked, Object data1, Object data2) {
		this.change = change;
	}

	public Change getChange() {
		return change;
	}
}
