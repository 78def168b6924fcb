/*
 * Checks two FileUtil helpers: loadFile returns exactly the bytes written to a fresh temporary
 * file, and isBinary tells text from binary data.
 */
package cytaren.superversion.tests;

import cytaren.superversion.tools.FileUtil;
import cytaren.util.TempDir;
import cytaren.util.XTestCase;

import java.io.File;
import java.nio.file.Files;

/** JUnit test case for FileUtil.
 */
public class FileUtilTest extends XTestCase {
  public void testLoadFile() throws Exception {
    File file = new File(TempDir.createNew(), "f");
    Files.write(file.toPath(), "a\nb".getBytes());
    assertEquals("a\nb", new String(FileUtil.loadFile(file)));
  }

  public void testIsBinary() {
    assertFalse(FileUtil.isBinary("text\r\n\tmore".getBytes()));
    // A zero byte between letters makes the data binary, while carriage return, newline and tab
    // above do not.
    assertTrue(FileUtil.isBinary(new byte[] {'a', 0, 'b'}));
  }
}
