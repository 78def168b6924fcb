package cytaren.superversion.api;

/**
 * A recorded merge: the changes from reference to other were brought into target.
 */
public class Merge {
	private final State reference, other, target;

	public Merge(State reference, State other, State target) {
		this.reference = reference;
		this.other = other;
		this.target = target;
	}

	public State getReference() {
		return reference;
	}

	public State getOther() {
		return other;
	}

	public State getTarget() {
		return target;
	}
}
