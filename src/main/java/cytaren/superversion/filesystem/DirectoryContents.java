/*
 * Holds one listing as two lists that are copied at construction, so later changes to the caller's
 * lists do not show here; both getters hand out these internal lists.
 */
package cytaren.superversion.filesystem;

import java.util.ArrayList;
import java.util.List;

/**
 * A snapshot of one directory listing.
 */
public class DirectoryContents {
	private final List<Directory> directories;
	private final List<File> files;

	public DirectoryContents(List<Directory> directories, List<File> files) {
		this.directories = new ArrayList<Directory>(directories);
		this.files = new ArrayList<File>(files);
	}

	public List<Directory> getDirectories() {
		return directories;
	}

	public List<File> getFiles() {
		return files;
	}
}
