/*
 * Maps the FileSystem interfaces onto java.io.File. getDirectory only wraps the path and does not
 * touch the disk; each RealDirectory resolves files and listings against that path when they are
 * asked for. A listing makes new RealDirectory objects for sub-directories, with paths built by
 * appending '/' and the name, and RealFile objects for every other entry. Nothing is cached, so
 * each call sees the disk as it is at that moment.
 */
package cytaren.superversion.filesystem;

import cytaren.superversion.api.Data;
import cytaren.superversion.impl.smyle.DataImpl;
import cytaren.superversion.tools.FileUtil;
import cytaren.util.Logger;
import cytaren.util.ProgressControl;
import cytaren.vats.FulfilledPromise;
import cytaren.vats.Promise;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The file system on disk. A directory path is a path of this machine; sub-directories are
 * appended with '/'. I/O errors are thrown as UncheckedIOException.
 */
public class RealFileSystem implements FileSystem {
	public MutableDirectory getDirectory(String path) {
		return new RealDirectory(path);
	}

	private class RealDirectory implements MutableDirectory {
		private final String path;
		private final java.io.File dir;

		RealDirectory(String path) {
			this.path = path;
			dir = new java.io.File(path);
		}

		public String getName() {
			return dir.getName();
		}

		public String getPath() {
			return path;
		}

		public boolean exists() {
			// A path that names a plain file, or nothing at all, answers false.
			return dir.isDirectory();
		}

		public boolean isLocal() {
			return true;
		}

		public File getFile(String relativePath) {
			// java.io.File resolves the relative path and accepts '/' separators. A directory at
			// that path gives null, just as a missing file does.
			java.io.File file = new java.io.File(dir, relativePath);
			return file.isFile() ? new RealFile(file) : null;
		}

		public DirectoryContents getContents(Logger logger) {
			List<Directory> dirs = new ArrayList<Directory>();
			List<File> files = new ArrayList<File>();
			// Precondition: the directory exists and can be listed, since listFiles answers null
			// otherwise. Every entry that is not a directory counts as a file.
			for (java.io.File file : dir.listFiles())
				if (file.isDirectory())
					dirs.add(new RealDirectory(path + "/" + file.getName()));
				else
					files.add(new RealFile(file));
			return new DirectoryContents(dirs, files);
		}

		public Promise<DirectoryContents> getContents_promise(Logger logger, ProgressControl progressControl) {
			return new FulfilledPromise<DirectoryContents>(getContents(logger));
		}

		public FileSystem getFileSystem() {
			return RealFileSystem.this;
		}

		/** Creates missing parent directories. */
		public void saveFile(String relativePath, byte[] contents) {
			java.io.File file = new java.io.File(dir, relativePath);
			// Creates the parent directories from dir downward first, so a path such as
			// "sub/new/f.txt" can be saved into a tree that does not yet have them. If that
			// creation fails, the write below throws instead.
			file.getParentFile().mkdirs();
			try {
				Files.write(file.toPath(), contents);
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		public void deleteFile(String relativePath) {
			// The boolean result of delete is not checked, so a missing file goes unreported.
			new java.io.File(dir, relativePath).delete();
		}

		public void create() {
			dir.mkdirs();
		}
	}

	private static class RealFile implements File {
		private final java.io.File file;

		RealFile(java.io.File file) {
			this.file = file;
		}

		public String getName() {
			return file.getName();
		}

		public long getDate() {
			return file.lastModified();
		}

		/** Reads the file at once. */
		public Data getContents() {
			try {
				byte[] bytes = FileUtil.loadFile(file);
				// The whole file is loaded, and FileUtil.isBinary sets the binary flag from those
				// loaded bytes.
				return new DataImpl(bytes, FileUtil.isBinary(bytes));
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		public int[] getRevision() {
			return null;
		}
	}
}
