package cytaren.superversion.filesystem;

/**
 * A tree of directories and files. Paths such as "\\dir1/dir2" use '/' to separate sub-directories.
 */
public interface FileSystem {
	/** Never null; a missing directory answers exists() with false. */
	MutableDirectory getDirectory(String path);
}
