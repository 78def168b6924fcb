package cytaren.superversion.api;

/**
 * An edit of the description and notes of a state.
 */
public interface MetaChange {
	String getOldDescription();

	String getNewDescription();

	String getOldNotes();

	String getNewNotes();

	long getDate();

	String getUser();
}
