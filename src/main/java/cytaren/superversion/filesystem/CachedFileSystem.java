/*
 * Wraps another FileSystem and keeps one CachedDirectory per exact path string, created on the
 * first getDirectory for that path. Each CachedDirectory records exists() once when it is made,
 * and its listing on the first getContents. Sub-directories in a listing and the directories
 * getFile walks into are fetched through the same map, so they share these snapshots. A save,
 * delete or create goes to the backing directory and then empties the whole map, so later
 * getDirectory calls read afresh; directory objects already handed out keep their old snapshots.
 */
package cytaren.superversion.filesystem;

import cytaren.util.Logger;
import cytaren.util.ProgressControl;
import cytaren.vats.FulfilledPromise;
import cytaren.vats.Promise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remembers each directory, whether it exists and its first listing until clearCache() is called.
 * Writes go to the backing file system and clear the cache.
 */
public class CachedFileSystem implements FileSystem {
	private final FileSystem backing;
	private final Map<String, CachedDirectory> cache = new HashMap<String, CachedDirectory>();

	public CachedFileSystem(FileSystem backing) {
		this.backing = backing;
	}

	/**
	 * Paths are compared as plain strings, so "a/b" and "a//b" become separate entries with
	 * separate snapshots.
	 */
	public MutableDirectory getDirectory(String path) {
		CachedDirectory dir = cache.get(path);
		if (dir == null)
			cache.put(path, dir = new CachedDirectory(backing.getDirectory(path)));
		return dir;
	}

	public void clearCache() {
		cache.clear();
	}

	private class CachedDirectory implements MutableDirectory {
		private final MutableDirectory dir;
		private final boolean exists;
		private DirectoryContents contents;

		CachedDirectory(MutableDirectory dir) {
			this.dir = dir;
			// Captured once: even after create() on this object, exists() keeps this value,
			// because create only empties the map and does not touch this field.
			exists = dir.exists();
		}

		public String getName() {
			return dir.getName();
		}

		public String getPath() {
			return dir.getPath();
		}

		public boolean exists() {
			return exists;
		}

		public boolean isLocal() {
			return dir.isLocal();
		}

		/** Answered from the cached listings. */
		public File getFile(String relativePath) {
			// A path with '/' is split at its last slash. For "x/y/f.txt", the directory
			// getPath()+"/x/y" is fetched through the cache and asked for "f.txt", which then has
			// no slash and is searched in that directory's listing.
			int idx = relativePath.lastIndexOf('/');
			if (idx >= 0)
				return getDirectory(getPath() + "/" + relativePath.substring(0, idx)).getFile(relativePath.substring(idx + 1));
			// Linear search by name in the cached listing, which is read with a null logger if it
			// has not been read yet.
			for (File file : getContents(null).getFiles())
				if (file.getName().equals(relativePath))
					return file;
			return null;
		}

		/** Sub-directories in the listing are the cache entries of their own paths. */
		public DirectoryContents getContents(Logger logger) {
			// The backing listing is read only once. Its directory entries are replaced by cache
			// entries for this path plus '/' plus the entry name, and its file entries are kept as
			// the backing system made them.
			if (contents == null) {
				DirectoryContents c = dir.getContents(logger);
				List<Directory> dirs = new ArrayList<Directory>();
				for (Directory d : c.getDirectories())
					dirs.add(getDirectory(getPath() + "/" + d.getName()));
				contents = new DirectoryContents(dirs, c.getFiles());
			}
			return contents;
		}

		public Promise<DirectoryContents> getContents_promise(Logger logger, ProgressControl progressControl) {
			// The listing is read synchronously on the calling thread, and the promise comes back
			// already fulfilled.
			return new FulfilledPromise<DirectoryContents>(getContents(logger));
		}

		public FileSystem getFileSystem() {
			return CachedFileSystem.this;
		}

		public void saveFile(String relativePath, byte[] contents) {
			dir.saveFile(relativePath, contents);
			// Empties every cached path, not just this one, because the write may change listings
			// and exists() answers anywhere.
			clearCache();
		}

		public void deleteFile(String relativePath) {
			dir.deleteFile(relativePath);
			clearCache();
		}

		public void create() {
			dir.create();
			clearCache();
		}
	}
}
