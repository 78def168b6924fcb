package cytaren.superversion.api;

import cytaren.superversion.filesystem.Directory;

import java.util.List;

/**
 * A snapshot of a version of the project. Equal when of the same project and ID.
 */
public interface State {
	int INITIAL = 0, CHANGED = 1;

	int getID();

	int getRemoteID();

	int getType();

	long getDate();

	/** Null until the server has accepted the state. */
	String getUser();

	/** {major, minor} */
	int[] getRevision();

	/** Ordered by revision. */
	List<State.Changed> getSuccessors();

	State.Changed asChangedState();

	/** True if this state is a direct successor of other. */
	boolean isSuccessorOf(State other);

	/** The files of this state. */
	Directory asDirectory();

	/** This state read again from the project. */
	State reload();

	/**
	 * A state made from its predecessor by a change set.
	 */
	interface Changed extends State {
		ChangeSet getChangeSet();

		State getPreviousState();

		/** The edits of description and notes, oldest first. */
		List<MetaChange> getMetaHistory();

		void cmdChangeDescriptionAndNotes(String description, String notes);
	}
}
