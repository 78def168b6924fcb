/*
 * Checks BlockDiffer's three steps on small line lists. diffLines turns two texts into copy and
 * new blocks, explode pairs the lines of two texts with a change type for each pair, and condense
 * shortens an exploded list. The tests feed the output of explode straight into condense, and they
 * use checkExplodedLine to compare each pair with the fixture lists by index.
 */
package cytaren.superversion.tests;

import cytaren.superversion.tools.BlockDiff;
import cytaren.superversion.tools.BlockDiffer;
import cytaren.superversion.tools.CopyBlock;
import cytaren.superversion.tools.ExplodedLine;
import cytaren.superversion.tools.NewBlock;
import cytaren.util.XTestCase;

import java.util.Arrays;
import java.util.List;

/** JUnit test case for BlockDiffer.
 */
public class BlockDifferTest extends XTestCase {

  private List<String> lines12 = Arrays.asList("line1", "line2");
  private List<String> lines1234 = Arrays.asList("line1", "line2", "line3", "line4");
  private List<String> lines14 = Arrays.asList("line1", "line4");
  private List<String> lines1564 = Arrays.asList("line1", "line5", "line6", "line4");
  /**
   * Holds no lines, for the empty-input cases. Arrays.asList gives fixed-size lists, so every
   * fixture here is only read.
   */
  private List<String> emptyFile = Arrays.asList(new String[0]);
  
  public void testEmptyFile() {
    // Two empty inputs give no blocks at all, rather than one copy block with zero lines.
    assertEquals(0, BlockDiffer.diffLines(emptyFile, emptyFile).size());
  }
  
  public void testIdenticalFiles() {
    // When both inputs are the same, they reduce to a single CopyBlock that covers the whole base:
    // it starts at index 0 and spans 2 lines.
    List<BlockDiff> diffs = BlockDiffer.diffLines(lines12, lines12);
    assertEquals(1, diffs.size());
    assertEquals(0, ((CopyBlock) diffs.get(0)).getFirstLine());
    assertEquals(2, ((CopyBlock) diffs.get(0)).getLines());
  }
    
  public void testAppendedBlock() {
    // The first argument is the new text and the second is the base. Copy blocks index into the
    // second list, and NewBlocks carry the lines of the first list that have no match. Here base
    // lines [0,2) are copied and line3 and line4 are supplied as new content.
    List<BlockDiff> diffs = BlockDiffer.diffLines(lines1234, lines12);
    assertEquals(2, diffs.size());
    assertEquals(0, ((CopyBlock) diffs.get(0)).getFirstLine());
    assertEquals(2, ((CopyBlock) diffs.get(0)).getLines());
    NewBlock newBlock = (NewBlock) diffs.get(1);
    assertTrue(Arrays.equals(new String[] {"line3", "line4"}, newBlock.getContents().toArray()));
  }

  public void testInsertedBlock() {
    // The copies enclose the insertion. line1 is base index 0, line2 and line3 are new, and line4
    // is copied from base index 1, because the base is lines14.
    List<BlockDiff> diffs = BlockDiffer.diffLines(lines1234, lines14);
    assertEquals(3, diffs.size());
    assertEquals(0, ((CopyBlock) diffs.get(0)).getFirstLine());
    assertEquals(1, ((CopyBlock) diffs.get(0)).getLines());
    NewBlock newBlock = (NewBlock) diffs.get(1);
    assertTrue(Arrays.equals(new String[] {"line2", "line3"}, newBlock.getContents().toArray()));
    assertEquals(1, ((CopyBlock) diffs.get(2)).getFirstLine());
    assertEquals(1, ((CopyBlock) diffs.get(2)).getLines());
  }

  public void testDeletedBlock() {
    // A deletion creates no block of its own. It shows only as a gap in the copy ranges: base
    // index 0 is copied, then base index 3, so base indices 1 and 2 are dropped.
    List<BlockDiff> diffs = BlockDiffer.diffLines(lines14, lines1234);
    assertEquals(2, diffs.size());
    assertEquals(0, ((CopyBlock) diffs.get(0)).getFirstLine());
    assertEquals(1, ((CopyBlock) diffs.get(0)).getLines());
    assertEquals(3, ((CopyBlock) diffs.get(1)).getFirstLine());
    assertEquals(1, ((CopyBlock) diffs.get(1)).getLines());
  }

  public void testChangedBlock() {
    // A replaced range gives both a skipped range and a NewBlock. The copy jumps from base index 0
    // to index 3, and the NewBlock in between holds line5 and line6.
    List<BlockDiff> diffs = BlockDiffer.diffLines(lines1564, lines1234);
    assertEquals(3, diffs.size());
    assertEquals(0, ((CopyBlock) diffs.get(0)).getFirstLine());
    assertEquals(1, ((CopyBlock) diffs.get(0)).getLines());
    NewBlock newBlock = (NewBlock) diffs.get(1);
    assertTrue(Arrays.equals(new String[] {"line5", "line6"}, newBlock.getContents().toArray()));
    assertEquals(3, ((CopyBlock) diffs.get(2)).getFirstLine());
    assertEquals(1, ((CopyBlock) diffs.get(2)).getLines());    
  }
  
  public void testExplodeEmptyFile() {
    List<ExplodedLine> list = BlockDiffer.explode(emptyFile, emptyFile);
    assertEquals(0, list.size());
  }

  // Line types: 0 = unchanged, 1 = changed, 2 = deleted
  public void testExplodeIdenticalFiles() {
    // Each exploded line pairs an index and text from the left with an index and text from the
    // right.
    List<ExplodedLine> list = BlockDiffer.explode(lines12, lines12);
    assertEquals(2, list.size());
    checkExplodedLine(lines12, 0, lines12, 0, 0, list.get(0));
    checkExplodedLine(lines12, 1, lines12, 1, 0, list.get(1));
  }
  
  public void testExplodeChangedBlock() {
    // The lists differ only in their second line ("line2" against "line4"), so that pair has type
    // 1 and keeps index 1 on both sides.
    List<ExplodedLine> list = BlockDiffer.explode(lines12, lines14);
    assertEquals(2, list.size());
    checkExplodedLine(lines12, 0, lines12, 0, 0, list.get(0));
    checkExplodedLine(lines12, 1, lines14, 1, 1, list.get(1));
  }
  
  public void testExplodeChangedBlock2() {
    // The two changed lines in the middle are paired by position, 1 with 1 and 2 with 2, and both
    // have type 1. The first and last lines stay type 0.
    List<ExplodedLine> list = BlockDiffer.explode(lines1234, lines1564);
    assertEquals(4, list.size());
    checkExplodedLine(lines1234, 0, lines1564, 0, 0, list.get(0));
    checkExplodedLine(lines1234, 1, lines1564, 1, 1, list.get(1));
    checkExplodedLine(lines1234, 2, lines1564, 2, 1, list.get(2));
    checkExplodedLine(lines1234, 3, lines1564, 3, 0, list.get(3));
  }

  /**
   * An index of -1 means that side has no counterpart line, and its text is then expected to be
   * the empty string.
   */
  private void checkExplodedLine(List<String> left, int leftIdx, 
                                 List<String> right, int rightIdx, int type,
                                 ExplodedLine line)
  {
    assertEquals(type, line.getType());
    assertEquals(leftIdx, line.getLeftIndex());
    assertEquals(leftIdx < 0 ? "" : left.get(leftIdx), line.getLeft());
    assertEquals(rightIdx, line.getRightIndex());
    assertEquals(rightIdx < 0 ? "" : right.get(rightIdx), line.getRight());
  }
  
  public void testCondense() {
    // condense replaces the run of two unchanged lines with one type-0 marker line that reads
    // "[...]" on both sides. It keeps line3 and line4, which are deleted (type 2) and have right
    // index -1, because lines12 has nothing there.
    List<ExplodedLine> lines = 
      BlockDiffer.condense(BlockDiffer.explode(lines1234, lines12));
    assertEquals(3, lines.size());
    assertEquals(0, lines.get(0).getType());
    assertEquals("[...]", lines.get(0).getLeft());
    assertEquals("[...]", lines.get(0).getRight());
    checkExplodedLine(lines1234, 2, lines12, -1, 2, lines.get(1));
    checkExplodedLine(lines1234, 3, lines12, -1, 2, lines.get(2));
  }
}
