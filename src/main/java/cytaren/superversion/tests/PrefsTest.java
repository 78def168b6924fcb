package cytaren.superversion.tests;

import cytaren.superversion.gui.Prefs;
import cytaren.util.XTestCase;

import java.util.Arrays;

/** JUnit test case for the user preferences, kept apart from the real ones by Prefs.testMode.
 */
public class PrefsTest extends XTestCase {
  protected void setUp() throws Exception {
    Prefs.testMode(PrefsTest.class);
  }

  /**
   * A history starts as its initial list, puts the newest entry first without duplicates and keeps
   * at most maxSize entries.
   */
  public void testHistory() {
    Prefs.History history = new Prefs.History("test_history", 2, new String[] { "a" });
    assertEquals(Arrays.asList("a"), history.get());
    history.add("b");
    history.add("c");
    history.add("b");
    assertEquals(Arrays.asList("b", "c"), history.get());
  }

  /** testMode clears what was stored before, so defaults apply again. */
  public void testTestModeClears() throws Exception {
    Prefs.showHelp.set(false);
    assertFalse(Prefs.showHelp.get());
    Prefs.testMode(PrefsTest.class);
    assertTrue(Prefs.showHelp.get());
  }

  /** Setting no diff tool removes the stored one. */
  public void testUnsetDiffTool() {
    Prefs.setDiffTool("tool");
    Prefs.setDiffTool(null);
    assertNull(Prefs.getDiffTool());
  }
}
