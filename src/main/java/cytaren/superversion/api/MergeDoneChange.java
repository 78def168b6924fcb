package cytaren.superversion.api;

/**
 * Records in a change set that the state merged was merged in, relative to base.
 */
public class MergeDoneChange extends SimpleChange {
	private final State merged, base;

	public MergeDoneChange(State merged, State base) {
		super(MERGE_DONE, "");
		this.merged = merged;
		this.base = base;
	}

	public State getMerged() {
		return merged;
	}

	public State getBase() {
		return base;
	}
}
