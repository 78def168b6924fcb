package cytaren.superversion.api;

/**
 * A file moved from oldPath to newPath.
 */
public class RenameChange extends SimpleChange {
	private final String oldPath;

	public RenameChange(String oldPath, String newPath) {
		super(RENAME, newPath);
		this.oldPath = oldPath;
	}

	public String getOldPath() {
		return oldPath;
	}

	public String getNewPath() {
		return getPath();
	}
}
