package cytaren.superversion.impl.smyle;

import cytaren.superversion.api.ModifyFileChange;
import cytaren.superversion.api.SimpleChange;

/**
 * An added or modified file with its new contents.
 */
public class FileChange extends SimpleChange implements ModifyFileChange, DataContents {
	private final DataImpl contents;
	private final String comment;

	public FileChange(int type, String path, DataImpl contents, String comment) {
		super(type, path);
		this.contents = contents;
		this.comment = comment;
	}

	public DataImpl getContents() {
		return contents;
	}

	public String getComment() {
		return comment;
	}
}
