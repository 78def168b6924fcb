package cytaren.superversion.filesystem;

import cytaren.util.Logger;
import cytaren.util.ProgressControl;
import cytaren.vats.Promise;

/**
 * A read-only view of a directory.
 */
public interface Directory {
	String getName();

	String getPath();

	boolean exists();

	boolean isLocal();

	/** Takes a '/'-separated path relative to this directory; null if there is no such file. */
	File getFile(String relativePath);

	DirectoryContents getContents(Logger logger);

	Promise<DirectoryContents> getContents_promise(Logger logger, ProgressControl progressControl);
}
