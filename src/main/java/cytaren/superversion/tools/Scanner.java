/*
 * Lists every file path below a directory by recursion. collect adds the files of one directory,
 * each behind the prefix built so far. It then descends into each subdirectory with the prefix
 * extended by that subdirectory's name and '/'.
 */
package cytaren.superversion.tools;

import cytaren.superversion.filesystem.Directory;
import cytaren.superversion.filesystem.DirectoryContents;
import cytaren.superversion.filesystem.File;
import cytaren.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a directory tree.
 */
public class Scanner {
	private final Logger logger;

	public Scanner(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Returns the paths of all files below dir, relative to it and '/'-separated.
	 */
	public List<String> collectFilePaths(Directory dir) {
		List<String> result = new ArrayList<String>();
		// The empty prefix leaves top-level names without a leading '/'; for example, file x in
		// subdirectory d becomes "d/x".
		collect(dir, "", result);
		return result;
	}

	private void collect(Directory dir, String prefix, List<String> result) {
		// A directory's files come before those of its subdirectories, and an empty directory adds
		// nothing.
		DirectoryContents contents = dir.getContents(logger);
		for (File file : contents.getFiles())
			result.add(prefix + file.getName());
		for (Directory sub : contents.getDirectories())
			collect(sub, prefix + sub.getName() + "/", result);
	}
}
