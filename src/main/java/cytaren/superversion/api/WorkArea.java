package cytaren.superversion.api;

import cytaren.superversion.tools.Pattern;

import java.util.List;

/**
 * A directory holding the files of one state of a project, with the changes not yet committed.
 */
public interface WorkArea {
	Project getProject();

	String getPath();

	State getCurrentState();

	/** The patterns of the current state with the pending pattern changes applied. */
	List<Pattern> getPatterns();

	/** Records the difference to the current patterns in the pending change set. */
	void cmdSetPatterns(List<Pattern> patterns);

	/** The differences between the files in the directory and the current state. */
	List<Change> findFileChanges();

	/** Adds changes found by findFileChanges to the pending change set. */
	void cmdAddChanges(List<Change> changes);

	/** Sets description and notes of the pending change set. */
	void cmdSetDescription(String description, String notes);

	/** Makes the pending change set a new successor of the current state and moves there. */
	void cmdCommit();

	/** What cmdUpdate(target) would do. */
	UpdatePreview previewUpdate(State target);

	/** Brings the files to the target state, keeping files changed locally. */
	void cmdUpdate(State target);

	/** Moves to the target state without touching the files. */
	void cmdPassiveUpdate(State target);

	/** What cmdMerge(other) would do to the files. */
	UpdatePreview previewMerge(State other);

	/**
	 * Brings the changes from the nearest common predecessor to other into the files, keeping
	 * conflicting local files, and adds a MergeDoneChange to the pending change set.
	 */
	void cmdMerge(State other);

	/** The states from the current one back whose change sets changed path, newest first. */
	List<FileHistoryEntry> getFileHistory(String path);

	/** Writes the version of path in state into the directory. */
	void reconstructFile(String path, State state);
}
