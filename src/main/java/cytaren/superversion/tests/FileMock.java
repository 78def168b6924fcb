/*
 * Stands in for a file as an in-memory one, with public name, contents and date fields that tests
 * set directly. The String constructor and setContents encode with the platform default charset,
 * and getContents wraps the bytes for the rest of the program.
 */
package cytaren.superversion.tests;

import cytaren.superversion.filesystem.File;
import cytaren.superversion.impl.smyle.DataImpl;
import cytaren.superversion.tools.FileUtil;

/** Mock file used during unit tests.
 */
public class FileMock implements File {
  public String name;
  public byte[] contents;
  public long date;
  
  public FileMock(String name, byte[] contents) {
    this.name = name;
    this.contents = contents;
  }

  public FileMock(String name, String contents) {
    this.name = name;
    this.contents = contents.getBytes();
  }
  
  public String getName() {
    return name;
  }

  public DataImpl getContents() {
    // isBinary is checked again on each call, so the flag always follows the current bytes.
    return new DataImpl(contents, FileUtil.isBinary(contents));
  }

  public long getDate() {
    return date;
  }

  public void setContentsAndChangeDate(byte[] contents) {
    this.contents = contents;
    // Each call raises the date by exactly one, so every change gives a later date, while
    // setContents leaves the date as it is.
    date++;
  }
  
  public int[] getRevision() {
    return null;
  }

  public void setContents(String contents) {
    this.contents = contents.getBytes();
  }
}
