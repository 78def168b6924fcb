/*
 * Stands in for a directory as an in-memory tree that tests build and change directly through the
 * public files and dirs lists. Paths inside it use '/': findFile, deleteFile and saveFile split at
 * the first slash, look up that subdirectory by name and recurse with the rest. addDir links the
 * tree and gives each child a path, and FileSystemMock is the one that attaches the file system.
 */
package cytaren.superversion.tests;

import cytaren.superversion.filesystem.DirectoryContents;
import cytaren.superversion.filesystem.File;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.filesystem.MutableDirectory;
import cytaren.util.Logger;
import cytaren.util.ProgressControl;
import cytaren.vats.FulfilledPromise;
import cytaren.vats.Promise;

import java.util.ArrayList;
import java.util.List;

/** Mock directory used during unit tests.
 */
public class DirectoryMock implements MutableDirectory {
  /**
   * Set only through setFileSystem and null until then.
   */
  private FileSystem fileSystem;
  public List<FileMock> files = new ArrayList<FileMock>();
  public List<DirectoryMock> dirs = new ArrayList<DirectoryMock>();
  public String name;
  /**
   * True unless the three-argument constructor says otherwise. create() leaves it unchanged.
   */
  private boolean exists = true;
  public String path;
  
  public DirectoryMock() {
    super();
  }

  public DirectoryMock(String name) {
    super();
    this.name = name;
  }

  public DirectoryMock(String name, boolean exists) {
    super();
    this.name = name;
    this.exists = exists;
  }

  public FileSystem getFileSystem() {
    return fileSystem;
  }

  public DirectoryContents getContents(Logger logger) {
    // The raw casts let the lists of mock types pass where DirectoryContents takes lists of the
    // file-system interface types.
    return new DirectoryContents((List) dirs, (List) files);
  }

  public Promise<DirectoryContents> getContents_promise(Logger logger, ProgressControl progressControl) {
    // Returns an already fulfilled promise, so the contents are built at once on the calling
    // thread.
    return new FulfilledPromise<DirectoryContents>(getContents(logger));
  }
  
  public String getPath() {
    return path;
  }

  public String getName() {
    return name;
  }

  public File getFile(String path) {
    return findFile(path);
  }

  public boolean isLocal() {
    return true;
  }

  /**
   * For example, "a/b/f" becomes findDir("a").findFile("b/f"), then findDir("b").findFile("f"). If
   * a directory along the way is missing, findDir gives null and the next call throws
   * NullPointerException.
   */
  public FileMock findFile(String path) {
    // Path within directory
    int idx = path.indexOf('/');
    if (idx < 0) {
      for (int i = 0; i < files.size(); i++) {
        // The name must match exactly, and the first match in list order wins.
        if (files.get(i).getName().equals(path))
          return files.get(i);
      }
      return null;
    }
    else
      return findDir(path.substring(0, idx)).findFile(path.substring(idx + 1));
  }
  
  private DirectoryMock findDir(String name) {
    for (int i = 0; i < dirs.size(); i++) {
      if (dirs.get(i).getName().equals(name))
        return dirs.get(i);
    }
    return null;
  }

  public void deleteFile(String path) {
    int idx = path.indexOf('/');
    if (idx < 0) {
      // If no file has that name, findFile gives null, and removing null leaves the list as it
      // was.
      files.remove(findFile(path));
    }
    else
      findDir(path.substring(0, idx)).deleteFile(path.substring(idx + 1));
  }
  
  public void create() {
  }
  
  public boolean exists() {
    return exists;
  }

  public void saveFile(String path, byte[] contents) {
    int idx = path.indexOf('/');
    if (idx < 0) {
      // An existing file gets its bytes replaced in place and keeps its date. Otherwise a new
      // FileMock is added, with date 0.
      FileMock file = findFile(path);
      if (file != null)
        file.contents = contents;
      else
        files.add(new FileMock(path, contents));
    }
    else {
      findDir(path.substring(0, idx)).saveFile(path.substring(idx + 1), contents);
    }
  }

  public DirectoryMock findDirectory(String name) {
    for (DirectoryMock dir : dirs) {
      if (dir.getName().equals(name))
        return dir;
    }
    return null;
  }

  void setFileSystem(FileSystemMock fileSystem) {
    this.fileSystem = fileSystem;
  }

  public void addDir(DirectoryMock dir) {
    dirs.add(dir);
    // The child's path is this directory's path plus "/" plus the child's name, so path should be
    // set before children are added.
    dir.path = path + "/" + dir.name;
  }
}
