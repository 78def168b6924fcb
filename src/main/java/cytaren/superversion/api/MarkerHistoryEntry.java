/*
 * An immutable record of one marker change, as Project.getMarkerHistory returns it, compared by
 * value over all four fields.
 */
package cytaren.superversion.api;

/**
 * One move of a marker: to state (null when unassigned), or its deletion.
 */
public class MarkerHistoryEntry {
	private final State state;
	private final boolean deleted;
	private final String user;
	private final long date;

	public MarkerHistoryEntry(State state, boolean deleted, String user, long date) {
		this.state = state;
		this.deleted = deleted;
		this.user = user;
		this.date = date;
	}

	public State getState() {
		return state;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public String getUser() {
		return user;
	}

	public long getDate() {
		return date;
	}

	public boolean equals(Object o) {
		if (!(o instanceof MarkerHistoryEntry))
			return false;
		MarkerHistoryEntry e = (MarkerHistoryEntry) o;
		// A null state or user equals only null; dates must match exactly.
		return (state == null ? e.state == null : state.equals(e.state)) && deleted == e.deleted
				&& (user == null ? e.user == null : user.equals(e.user)) && date == e.date;
	}

	public int hashCode() {
		// Uses only the state and the low 32 bits of date, which equal entries share, so it agrees
		// with equals.
		return (state == null ? 0 : state.hashCode()) + (int) date;
	}

	public String toString() {
		// An unassigned marker prints as "set to null".
		return (deleted ? "deleted" : "set to " + state) + " by " + user + " at " + date;
	}
}
