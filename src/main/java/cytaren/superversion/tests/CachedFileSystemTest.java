/*
 * Checks that CachedFileSystem keeps what it has read from a FileSystemMock. Once a directory, a
 * listing or a file has been fetched, later edits to the mock stay hidden until clearCache is
 * called. setUp builds a new mock and a new cache before each test, so no cached state carries
 * over from one test to the next. The tests change the mock directly through its public lists and
 * then read back through the cache.
 */
package cytaren.superversion.tests;

import cytaren.superversion.filesystem.CachedFileSystem;
import cytaren.superversion.filesystem.MutableDirectory;
import cytaren.util.Logger;
import cytaren.util.StdOutLogger;
import cytaren.util.XTestCase;

/** JUnit test case for CachedFileSystem.
 */
public class CachedFileSystemTest extends XTestCase {
  
  private FileSystemMock fs;
  private CachedFileSystem cfs;
  private DirectoryMock dir1;
  private DirectoryMock dir2;
  private Logger logger = new StdOutLogger();

  protected void setUp() {
    fs = new FileSystemMock();
    cfs = new CachedFileSystem(fs);
    
    dir1 = new DirectoryMock("dir1");
    dir2 = new DirectoryMock("dir2");
  }

  public void testGetDirectory() {
    // The first lookup records that "\dir1" does not exist. Adding it to the mock afterwards
    // changes nothing until the cache is cleared.
    assertEquals(false, cfs.getDirectory("\\dir1").exists());
    fs.addDir("\\dir1", dir1);
    assertEquals(false, cfs.getDirectory("\\dir1").exists());
    cfs.clearCache();    
    assertEquals(true, cfs.getDirectory("\\dir1").exists());
    // The mock's directory table is now empty, but the cached entry still answers exists, getName
    // and getPath from what it read before.
    fs.dirs.clear();
    MutableDirectory dir = cfs.getDirectory("\\dir1");
    assertEquals(true, dir.exists());
    assertEquals("dir1", dir.getName());
    assertEquals("\\dir1", dir.getPath());
  }

  public void testGetFiles() {
    fs.addDir("\\dir1", dir1);
    dir1.files.add(new FileMock("file1", "bla"));
    assertEquals(1, cfs.getDirectory("\\dir1").getContents(logger).getFiles().size());
    // The listing was cached by the call above, so emptying the mock's file list leaves the count
    // at 1.
    dir1.files.clear();
    assertEquals(1, cfs.getDirectory("\\dir1").getContents(logger).getFiles().size());
  }

  public void testGetFilesInSubDir() {
    fs.addDir("\\dir1", dir1);
    dir1.addDir(dir2);
    dir2.files.add(new FileMock("file1", "bla"));
    // The path joins a backslash-rooted directory and a subdirectory with "/", and the cache
    // resolves it through dir1's listing.
    assertEquals(1, cfs.getDirectory("\\dir1/dir2").getContents(logger).getFiles().size());
    dir2.files.clear();
    assertEquals(1, cfs.getDirectory("\\dir1/dir2").getContents(logger).getFiles().size());
    // Reaching dir2 through the parent's listing also gives 1 file, even after the mock emptied
    // it. The file list cached through the path lookup is reused.
    assertEquals(1,
      cfs.getDirectory("\\dir1").getContents(logger).getDirectories().get(0).
        getContents(logger).getFiles().size());
  }

  public void testGetDirs() {
    fs.addDir("\\dir1", dir1);
    dir1.addDir(dir2);
    assertEquals(1, cfs.getDirectory("\\dir1").getContents(logger).getDirectories().size());
    dir1.dirs.clear();
    assertEquals(1, cfs.getDirectory("\\dir1").getContents(logger).getDirectories().size());
    cfs.clearCache();
    // Only after clearCache does the emptied subdirectory list show, as 0.
    assertEquals(0, cfs.getDirectory("\\dir1").getContents(logger).getDirectories().size());
  }

  public void testGetFileAfterGetFiles() {
    fs.addDir("\\dir1", dir1);
    FileMock file = new FileMock("file1", "bla");
    file.date = 12345L;
    dir1.files.add(file);
    assertEquals(1, cfs.getDirectory("\\dir1").getContents(logger).getFiles().size());
    dir1.files.clear();
    // getFile is answered from the listing cached at the first getContents call, including the
    // date 12345, even though the mock no longer holds the file.
    assertEquals(12345L, cfs.getDirectory("\\dir1").getFile("file1").getDate());
  }
}
