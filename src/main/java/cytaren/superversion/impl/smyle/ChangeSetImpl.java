/*
 * Turns a stored change-set row into API objects once, at construction. Each stored change becomes
 * a Change, and the file lists of the state and of its predecessor supply the data before and
 * after a file change. Later calls only read the built list and the row.
 */
package cytaren.superversion.impl.smyle;

import cytaren.superversion.api.AddPatternChange;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.ChangeSet;
import cytaren.superversion.api.MergeDoneChange;
import cytaren.superversion.api.RemovePatternChange;
import cytaren.superversion.api.SimpleChange;

import java.util.ArrayList;
import java.util.List;

/**
 * The change set of a stored state.
 */
public class ChangeSetImpl implements ChangeSet {
	private final SChangeSet3 row;
	private final List<Change> changes = new ArrayList<Change>();

	/** @param files, oldFiles the files of the state and of its predecessor */
	ChangeSetImpl(ProjectImpl project, SChangeSet3 row, List<SFile4> files, List<SFile4> oldFiles) {
		this.row = row;
		for (SChange3 change : row.changes)
			changes.add(toChange(project, change, files, oldFiles));
	}

	/** The API form of a stored change. */
	static Change toChange(ProjectImpl project, SChange3 change, List<SFile4> files, List<SFile4> oldFiles) {
		// File changes get the data of both versions. MERGE_DONE keeps two state IDs, in
		// newContentsDataRef and newFingerprint. ADD_PATTERN uses file and newContentsDataRef. Any
		// other type becomes a SimpleChange.
		switch (change.type) {
		case Change.ADD:
		case Change.MODIFY:
		case Change.DELETE:
			// find returns null when a list lacks the path, for example an ADD's path among the
			// predecessor's files, and that null goes on to project.data.
			SFile4 file = find(files, change.file), old = find(oldFiles, change.file);
			return new FileChange(change.type, change.file, project.data(file), project.data(old), change.comment);
		case Change.MERGE_DONE:
			return new MergeDoneChange(project.getState(change.newContentsDataRef), project.getState((int) change.newFingerprint));
		case Change.ADD_PATTERN:
			return new AddPatternChange(change.file, change.newContentsDataRef);
		case Change.REMOVE_PATTERN:
			return new RemovePatternChange(change.file);
		}
		return new SimpleChange(change.type, change.file);
	}

	private static SFile4 find(List<SFile4> files, String path) {
		for (SFile4 file : files)
			if (file.path.equals(path))
				return file;
		return null;
	}

	public String getDescription() {
		return row.description == null ? "" : row.description;
	}

	public String getNotes() {
		return row.notes == null ? "" : row.notes;
	}

	public List<Change> getChanges() {
		return changes;
	}

	/**
	 * Returns the first change with an equal path, or null.
	 */
	public Change getChange(String path) {
		for (Change change : changes)
			if (change.getPath().equals(path))
				return change;
		return null;
	}
}
