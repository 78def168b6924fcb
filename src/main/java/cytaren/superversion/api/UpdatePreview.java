package cytaren.superversion.api;

import java.util.ArrayList;
import java.util.List;

/**
 * What an update of a work area to another state would do.
 */
public class UpdatePreview {
	private final List<UpdateAction> actions = new ArrayList<UpdateAction>();
	private final List<UpdateConflict> conflicts = new ArrayList<UpdateConflict>();

	public List<UpdateAction> getActions() {
		return actions;
	}

	public List<UpdateConflict> getConflicts() {
		return conflicts;
	}
}
