package cytaren.superversion.tests;

import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.filesystem.MutableDirectory;

import java.util.HashMap;
import java.util.Map;

/** Mock file system used during unit tests: a map of registered directories.
 */
public class FileSystemMock implements FileSystem {
  public Map<String, DirectoryMock> dirs = new HashMap<String, DirectoryMock>();

  public void addDir(String path, DirectoryMock dir) {
    dirs.put(path, dir);
    dir.path = path;
    dir.setFileSystem(this);
  }

  /**
   * "registered/sub/..." is resolved through the registered directory's sub-directories. Anything
   * else gives a new directory that does not exist.
   */
  public MutableDirectory getDirectory(String path) {
    String[] names = path.split("/");
    DirectoryMock dir = dirs.get(names[0]);
    for (int i = 1; dir != null && i < names.length; i++)
      dir = dir.findDirectory(names[i]);
    if (dir == null) {
      dir = new DirectoryMock(names[names.length - 1], false);
      dir.path = path;
    }
    return dir;
  }
}
