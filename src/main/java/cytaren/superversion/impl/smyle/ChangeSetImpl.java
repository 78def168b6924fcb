package cytaren.superversion.impl.smyle;

import cytaren.superversion.api.AddPatternChange;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.ChangeSet;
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

	ChangeSetImpl(ProjectImpl project, SChangeSet3 row, List<SFile4> files) {
		this.row = row;
		for (SChange3 change : row.changes)
			changes.add(toChange(project, change, files));
	}

	/** The API form of a stored change; file contents are binary as the file in files is. */
	static Change toChange(ProjectImpl project, SChange3 change, List<SFile4> files) {
		switch (change.type) {
		case Change.ADD:
		case Change.MODIFY:
			boolean binary = false;
			for (SFile4 file : files)
				if (file.path.equals(change.file))
					binary = file.binary;
			return new FileChange(change.type, change.file, new DataImpl(project, change.newContentsDataRef, binary), change.comment);
		case Change.ADD_PATTERN:
			return new AddPatternChange(change.file, change.newContentsDataRef);
		case Change.REMOVE_PATTERN:
			return new RemovePatternChange(change.file);
		}
		return new SimpleChange(change.type, change.file);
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

	public Change getChange(String path) {
		for (Change change : changes)
			if (change.getPath().equals(path))
				return change;
		return null;
	}
}
