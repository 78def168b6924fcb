/*
 * An immutable record of one marker conflict from a sync, as collected in
 * MarkerSyncResult.getConflicts.
 */
package cytaren.superversion.api;

/**
 * A marker that both sides changed differently; neither side was changed.
 */
public class MarkerConflict {
	private final String name;
	/**
	 * Each side is described by its state together with its deleted flag, so a caller must read
	 * both to know what that side holds.
	 */
	private final State localState, remoteState;
	private final boolean deletedLocally, deletedRemotely;

	public MarkerConflict(String name, State localState, State remoteState, boolean deletedLocally, boolean deletedRemotely) {
		this.name = name;
		this.localState = localState;
		this.remoteState = remoteState;
		this.deletedLocally = deletedLocally;
		this.deletedRemotely = deletedRemotely;
	}

	public String getName() {
		return name;
	}

	public State getLocalState() {
		return localState;
	}

	public State getRemoteState() {
		return remoteState;
	}

	public boolean isDeletedLocally() {
		return deletedLocally;
	}

	public boolean isDeletedRemotely() {
		return deletedRemotely;
	}
}
