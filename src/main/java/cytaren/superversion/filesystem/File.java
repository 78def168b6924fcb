package cytaren.superversion.filesystem;

import cytaren.superversion.api.Data;

/**
 * A file in a Directory.
 */
public interface File {
	String getName();

	long getDate();

	Data getContents();

	/** The revision of a file in a state; null for work-area files. */
	int[] getRevision();
}
