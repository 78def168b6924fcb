package cytaren.superversion.filesystem;

/**
 * A directory whose files can be written. Relative paths are '/'-separated.
 */
public interface MutableDirectory extends Directory {
	FileSystem getFileSystem();

	/** Creates the file or replaces its contents. */
	void saveFile(String relativePath, byte[] contents);

	void deleteFile(String relativePath);

	void create();
}
