/*
 * Checks CharDiffer.diff. It returns two fragment arrays, [0] for the left string and [1] for the
 * right, and each fragment is flagged true when its text is common to both sides. The tests pin
 * down how differences grow to whole words while periods and spaces stay separate.
 */
package cytaren.superversion.tests;

import cytaren.superversion.tools.CharDiffer;
import cytaren.superversion.tools.DiffFragment;
import cytaren.util.XTestCase;

/** JUnit test case for CharDiffer.
 */
public class CharDifferTest extends XTestCase {
  
  public void testIdenticalLines() {
    // When the strings are the same, each side is one common fragment that holds the whole string.
    DiffFragment[][] diff = CharDiffer.diff("hello", "hello");
    assertEquals(2, diff.length);
    for (int i = 0; i < 2; i++) {
      assertEquals(1, diff[i].length);
      assertEquals(new DiffFragment(true, "hello"), diff[i][0]);
    }
  }

  public void testRightOnly() {
    // Only the text is checked here. Each side comes back as one fragment with its whole string,
    // so the inserted ".." does not split either side.
    DiffFragment[][] diff = CharDiffer.diff("hello", "hel..lo");
    assertEquals(2, diff.length);

    assertEquals(1, diff[0].length);
    assertEquals("hello", diff[0][0].getText());
    assertEquals(1, diff[1].length);
    assertEquals("hel..lo", diff[1][0].getText());
  }

  public void testDifferent() {
    // The common prefix runs up to and including the '-'. What follows is one changed fragment on
    // each side: "lo" on the left and "LO" on the right.
    DiffFragment[][] diff = CharDiffer.diff("hel-lo", "hel-LO");
    assertEquals(2, diff.length);

    assertEquals(2, diff[0].length);
    assertEquals(new DiffFragment(true, "hel-"), diff[0][0]);
    assertEquals(new DiffFragment(false, "lo"), diff[0][1]);

    assertEquals(2, diff[1].length);
    assertEquals(new DiffFragment(true, "hel-"), diff[1][0]);
    assertEquals(new DiffFragment(false, "LO"), diff[1][1]);
  }
  
  public void testChangeMerge() {
    // The changed part covers "File Viewer.ColoredLine" and "DiffFragment" as wholes, even across
    // the space and the period, so letters they happen to share are not shown as common. Only the
    // trailing "[]" matches.
    DiffFragment[][] diff = CharDiffer.diff("File Viewer.ColoredLine[]", "DiffFragment[]");
    assertEquals(2, diff.length);

    assertEquals(2, diff[0].length);
    assertEquals(new DiffFragment(false, "File Viewer.ColoredLine"), diff[0][0]);
    assertEquals(new DiffFragment(true, "[]"), diff[0][1]);
    
    assertEquals(2, diff[1].length);
    assertEquals(new DiffFragment(false, "DiffFragment"), diff[1][0]);
    assertEquals(new DiffFragment(true, "[]"), diff[1][1]);
  }

  /** Symbols should not be merged into words. */
  public void testExpandToWord() {
    // The change grows to the whole words "Lines" and "Words" but stops before the "..", which
    // stays a separate common fragment.
    DiffFragment[][] diff = CharDiffer.diff("Lines..", "Words..");
    assertEquals(2, diff.length);

    assertEquals(2, diff[0].length);
    assertEquals(new DiffFragment(false, "Lines"), diff[0][0]);
    assertEquals(new DiffFragment(true, ".."), diff[0][1]);
    
    assertEquals(2, diff[1].length);
    assertEquals(new DiffFragment(false, "Words"), diff[1][0]);
    assertEquals(new DiffFragment(true, ".."), diff[1][1]);
  }
  
  /** Make sure that we don't merge "inc" and "int" into a single "hunk".
   */
  public void testChangeMergeSingleChar() {
    // The shared "in" is not reported as common. Each side is a single changed fragment with the
    // whole word.
    DiffFragment[][] diff = CharDiffer.diff("inc", "int");
    assertEquals(2, diff.length);
    
    assertEquals(1, diff[0].length);
    assertEquals(new DiffFragment(false, "inc"), diff[0][0]);
    
    assertEquals(1, diff[1].length);
    assertEquals(new DiffFragment(false, "int"), diff[1][0]);
  }

  /** Verifies that periods and spaces are not merged into words. */
  public void testSymbolsNotMerged() {
    testSymbolsNotMerged(".");
    testSymbolsNotMerged(" ");
  }
  
  private void testSymbolsNotMerged(String s) {
    // For a doubled symbol against a single one, such as ".." against ".", the left side splits
    // into a common first symbol and a changed second one. The right side is one common fragment.
    DiffFragment[][] diff = CharDiffer.diff(s + s, s);
    assertEquals(2, diff.length);
    
    assertEquals(2, diff[0].length);
    assertEquals(new DiffFragment(true, s), diff[0][0]);
    assertEquals(new DiffFragment(false, s), diff[0][1]);
    
    assertEquals(1, diff[1].length);
    assertEquals(new DiffFragment(true, s), diff[1][0]);
  }
}
