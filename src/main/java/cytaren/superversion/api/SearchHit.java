package cytaren.superversion.api;

/**
 * A change in the history whose file contents matched a search.
 */
public class SearchHit {
	private final State.Changed state;
	private final Change change;

	public SearchHit(State.Changed state, Change change) {
		this.state = state;
		this.change = change;
	}

	public State.Changed getState() {
		return state;
	}

	public Change getChange() {
		return change;
	}
}
