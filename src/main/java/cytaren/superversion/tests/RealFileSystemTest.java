/*
 * Runs RealFileSystem against a fresh temporary directory: saving, listing, reading and deleting
 * files, including one in a sub-directory that saveFile has to create.
 */
package cytaren.superversion.tests;

import cytaren.superversion.filesystem.DirectoryContents;
import cytaren.superversion.filesystem.MutableDirectory;
import cytaren.superversion.filesystem.RealFileSystem;
import cytaren.util.StdOutLogger;
import cytaren.util.TempDir;
import cytaren.util.XTestCase;

/** JUnit test case for RealFileSystem.
 */
public class RealFileSystemTest extends XTestCase {
  /** Writing into a missing sub-directory creates it; the listing shows it under its own path. */
  public void testSaveListDelete() throws Exception {
    String path = TempDir.createNew().getPath();
    MutableDirectory dir = new RealFileSystem().getDirectory(path);
    assertTrue(dir.exists());
    assertFalse(dir.getFileSystem().getDirectory(path + "/sub").exists());
    dir.saveFile("a.txt", "a".getBytes());
    dir.saveFile("sub/b.txt", "b".getBytes());
    DirectoryContents contents = dir.getContents(new StdOutLogger());
    // Only a.txt lies directly in dir; b.txt sits under the sub-directory, whose listed path is
    // dir's path plus /sub.
    assertEquals(1, contents.getFiles().size());
    assertEquals(path + "/sub", contents.getDirectories().get(0).getPath());
    assertEquals("b", new String(dir.getFile("sub/b.txt").getContents().getBytes()));
    dir.deleteFile("sub/b.txt");
    // After deletion, getFile gives null rather than an empty file.
    assertNull(dir.getFile("sub/b.txt"));
  }
}
