/*
 * Checks three change classifiers. Each takes the old and new text and returns a short label when
 * the change is of its kind, or null when it is not. WhitespaceChanges tests whether only
 * whitespace differs, ReorderChanges whether only the order of lines differs, and LineChanges
 * counts the lines changed, added or removed.
 */
package cytaren.superversion.tests;

import cytaren.superversion.analysis.LineChanges;
import cytaren.superversion.analysis.ReorderChanges;
import cytaren.superversion.analysis.WhitespaceChanges;
import cytaren.util.XTestCase;

/** JUnit test case for the change classifiers.
 */
public class ChangeClassifierTest extends XTestCase {

  public void testWhitespaceChanges() {
    assertEquals(null, new WhitespaceChanges().classifyChange("a", "b"));
    // With all whitespace removed, both sides read "abcd", so tabs, newlines, carriage returns and
    // repeated spaces are all ignored, even where they split or join words.
    assertEquals("whitespace", new WhitespaceChanges().classifyChange(
      "a\t\nb  c \t d", "\tab\n\rc d\n"));
  }
  
  public void testReorderChanges() {
    // A missing line (b) or an extra copy of a line is rejected. The next lines show that lines
    // are matched after trimming, and that blank or whitespace-only lines are ignored.
    assertEquals(null, new ReorderChanges().classifyChange("a\nb\nc\n", "c\na\n"));
    assertEquals(null, new ReorderChanges().classifyChange("a\nb\nc\n", "c\na\nb\nb\n"));
    assertEquals("reordered", new ReorderChanges().classifyChange("a\nb\nc\n", "c\na\nb\n"));
    assertEquals("reordered", new ReorderChanges().classifyChange("a\nb\n c \n", "c\na\n b\n"));
    assertEquals("reordered", new ReorderChanges().classifyChange("a\nb\n \nc\n", "c\na\nb\n"));
    assertEquals("reordered", new ReorderChanges().classifyChange("a\nb\n \nc\n", "\n\nc\n\t\na\nb\n"));
    // How often each line occurs matters: two a's and one b is not a reordering of one a and two
    // b's.
    assertEquals(null, new ReorderChanges().classifyChange("a\na\nb\n", "a\nb\nb\n"));
  }

  public void testLineChanges() {
    assertEquals("1 line", new LineChanges().classifyChange("a\nb\nc\n", "a\nb\nd\n"));
    assertEquals("2 lines", new LineChanges().classifyChange("a\nb\nc\n", "b\nc\nd\n"));
    assertEquals("2 lines", new LineChanges().classifyChange("a\nb\nc\n", "a\nc\nb\n"));
    // When the line counts differ, the label is the signed difference. 4 lines against 3 gives "+1
    // line", whatever the " c" line holds. 5 against 3 gives "+2 lines", and the reverse cases
    // give "-1" and "-2".
    assertEquals("+1 line", new LineChanges().classifyChange("a\nb\nc\n", "a\nb\n c\nd\n"));
    assertEquals("+2 lines", new LineChanges().classifyChange("a\nb\nc\n", "a\nb\nbb\nc\nd\n"));
    assertEquals("-1 line", new LineChanges().classifyChange("a\nb\n c\nd\n", "a\nb\nc\n"));
    assertEquals("-2 lines", new LineChanges().classifyChange("a\nb\nbb\nc\nd\n", "a\nb\nc\n"));
  }
}
