/*
 * One file change in a change set: its type and path, the new and previous contents as DataImpl
 * values, and a comment. withContents builds a sibling change for the same path and comment,
 * choosing its type from which contents are given.
 */
package cytaren.superversion.impl.smyle;

import cytaren.superversion.api.Data;
import cytaren.superversion.api.ModifyFileChange;
import cytaren.superversion.api.SimpleChange;

/**
 * An added, modified or deleted file, with its contents before and after.
 */
public class FileChange extends SimpleChange implements ModifyFileChange, DataContents {
	private final DataImpl contents, oldContents;
	private final String comment;

	public FileChange(int type, String path, DataImpl contents, DataImpl oldContents, String comment) {
		super(type, path);
		this.contents = contents;
		this.oldContents = oldContents;
		this.comment = comment;
	}

	public DataImpl getContents() {
		return contents;
	}

	public DataImpl getOldContents() {
		return oldContents;
	}

	public ModifyFileChange withContents(Data oldContents, Data contents) {
		// Null only when neither side has contents.
		if (oldContents == null && contents == null)
			return null;
		// No old contents gives ADD, else no new contents gives DELETE, else MODIFY; the casts
		// require each argument to be a DataImpl or null.
		return new FileChange(oldContents == null ? ADD : contents == null ? DELETE : MODIFY, getPath(), (DataImpl) contents,
				(DataImpl) oldContents, comment);
	}

	public String getComment() {
		return comment;
	}
}
