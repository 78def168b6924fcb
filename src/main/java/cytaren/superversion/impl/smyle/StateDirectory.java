/*
 * Shows a flat list of file rows as a directory tree, split by path prefix. getContents lists the
 * files directly under the prefix and one StateDirectory for each sub-directory; every
 * sub-directory shares the same full list with a longer prefix. The asynchronous variant returns
 * an already fulfilled promise of the same result.
 */
package cytaren.superversion.impl.smyle;

import cytaren.superversion.api.Data;
import cytaren.superversion.filesystem.Directory;
import cytaren.superversion.filesystem.DirectoryContents;
import cytaren.superversion.filesystem.File;
import cytaren.util.Logger;
import cytaren.util.ProgressControl;
import cytaren.vats.FulfilledPromise;
import cytaren.vats.Promise;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The files of a state, or of one of its sub-directories (prefix "a/b/"), as a read-only
 * directory.
 */
public class StateDirectory implements Directory {
	private final ProjectImpl project;
	private final List<SFile4> files;
	private final String prefix;

	StateDirectory(ProjectImpl project, List<SFile4> files, String prefix) {
		this.project = project;
		this.files = files;
		this.prefix = prefix;
	}

	public String getName() {
		String path = getPath();
		// For prefix "a/b/" the path is "a/b" and the name "b"; for the root prefix "" both are
		// "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public String getPath() {
		return prefix.endsWith("/") ? prefix.substring(0, prefix.length() - 1) : prefix;
	}

	public boolean exists() {
		return true;
	}

	public boolean isLocal() {
		return false;
	}

	public File getFile(String relativePath) {
		// A linear scan: "c.txt" under prefix "a/b/" matches the row "a/b/c.txt"; null when no row
		// matches.
		for (SFile4 file : files)
			if (file.path.equals(prefix + relativePath))
				return new StateFile(project, file);
		return null;
	}

	public DirectoryContents getContents(Logger logger) {
		List<Directory> dirs = new ArrayList<Directory>();
		List<File> result = new ArrayList<File>();
		Set<String> dirNames = new TreeSet<String>();
		for (SFile4 file : files)
			if (file.path.startsWith(prefix)) {
				// Searching from the prefix's end finds the next level: for prefix "a/" and path
				// "a/b/c" the slash at index 3 gives directory "a/b/".
				int slash = file.path.indexOf('/', prefix.length());
				if (slash < 0)
					result.add(new StateFile(project, file));
				else if (dirNames.add(file.path.substring(0, slash + 1)))
					dirs.add(new StateDirectory(project, files, file.path.substring(0, slash + 1)));
			}
		return new DirectoryContents(dirs, result);
	}

	public Promise<DirectoryContents> getContents_promise(Logger logger, ProgressControl progressControl) {
		return new FulfilledPromise<DirectoryContents>(getContents(logger));
	}

	/**
	 * One file version of a state.
	 */
	static class StateFile implements File {
		private final ProjectImpl project;
		private final SFile4 file;

		StateFile(ProjectImpl project, SFile4 file) {
			this.project = project;
			this.file = file;
		}

		public String getName() {
			// The part after the last slash, or the whole path for a file at the root.
			return file.path.substring(file.path.lastIndexOf('/') + 1);
		}

		public long getDate() {
			return file.date;
		}

		public Data getContents() {
			return project.data(file);
		}

		public int[] getRevision() {
			// A new array each call, so callers cannot change the row's numbers through it.
			return new int[] { file.major, file.minor };
		}
	}
}
