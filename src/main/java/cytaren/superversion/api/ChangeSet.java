package cytaren.superversion.api;

import java.util.List;

/**
 * The changes that lead from a state to its successor, with description and notes.
 */
public interface ChangeSet {
	String getDescription();

	String getNotes();

	List<Change> getChanges();

	/** The change of the given path, or null. */
	Change getChange(String path);
}
