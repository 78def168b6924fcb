package cytaren.superversion.gui.models;

import cytaren.superversion.api.ChangeSet;
import cytaren.superversion.api.State;

/**
 * Stands for the change set of a changed state in a selection, so it can be told from the state.
 */
public class ChangeSetRef {
	private final State.Changed state;

	public ChangeSetRef(State.Changed state) {
		this.state = state;
	}

	public ChangeSet getChangeSet() {
		return state.getChangeSet();
	}

	public State.Changed getState() {
		return state;
	}
}
