/*
 * Exercises markers, per-file history, history search and diffs between states on the test project
 * manager. Each test builds its states through addState and commit from ProjectTestBase. A mock
 * clock ticks between steps, so later entries can be told apart from earlier ones, and the diff
 * test compares states on two branches that both start at the initial state.
 */
package cytaren.superversion.tests;

import cytaren.superversion.api.Change;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.MarkerHistoryEntry;
import cytaren.superversion.api.ModifyFileChange;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.State;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.smyle.SmyleImplementation;
import cytaren.superversion.tools.SuperversionUtil;

import java.util.List;

/** Markers, file history, history search and state comparison.
 */
public class SmyleAdvancedProjectTest extends ProjectTestBase {
  protected ProjectManager createProjectManager(FileSystem fs, Clock clock) {
    return SmyleImplementation.getTestProjectManager(fs, clock);
  }

  public void testMarkers() throws Exception {
    assertListEquals(new String[] { "HEAD" }, project.getMarkerMap().keySet());
    addState();
    State state = workArea.getCurrentState();
    project.cmdSetMarker("release", state);
    clock.tick();
    // Setting a marker to null clears it but keeps its name in the marker map with value 0, while
    // cmdDeleteMarker below removes the name.
    project.cmdSetMarker("release", null);
    assertNull(project.getMarker("release"));
    assertEquals(0, project.getMarkerMap().get("release").intValue());
    project.cmdSetMarker("release", state);
    assertEquals(state, project.getMarker("release"));
    project.cmdDeleteMarker("release");
    // The history lists each step in order: set, cleared, set again, deleted. The first entry
    // carries 0 and the later three carry 1, since the clock ticked once after the first set. Only
    // the delete has true as its second value.
    assertListEquals(new MarkerHistoryEntry[] { new MarkerHistoryEntry(state, false, null, 0),
        new MarkerHistoryEntry(null, false, null, 1), new MarkerHistoryEntry(state, false, null, 1),
        new MarkerHistoryEntry(null, true, null, 1) }, project.getMarkerHistory("release"));
    assertListEquals(new String[] { "HEAD" }, project.getMarkerMap().keySet());
  }

  public void testFileHistoryAndSearch() throws Exception {
    String a = addState();
    addState();
    workDir.findFile(a).setContentsAndChangeDate("Needle in a haystack".getBytes());
    commit();
    State last = workArea.getCurrentState();
    // The file history holds the add and the edit of a, newest first.
    assertEquals(2, workArea.getFileHistory(a).size());
    assertEquals(last, workArea.getFileHistory(a).get(0).getState());
    // Search ignores case: NEEDLE and needle both find the single change whose contents contain
    // the word.
    assertEquals(1, project.searchHistory("NEEDLE").size());
    assertEquals(last, project.searchHistory("needle").get(0).getState());
    assertEquals(a, project.searchHistory("needle").get(0).getChange().getPath());
  }

  /** Across a branch: back from the first branch, forward along the second. */
  public void testDiffStates() throws Exception {
    String a = addState();
    workDir.findFile(a).setContentsAndChangeDate("changed".getBytes());
    commit();
    State from = workArea.getCurrentState();
    workArea.cmdUpdate(project.getInitialState());
    String b = addState();
    // from lies on the first branch and the current state on a second branch off the initial
    // state, so the diff first undoes a and then adds b.
    List<Change> changes = SuperversionUtil.diffStates(project, from, workArea.getCurrentState());
    assertEquals(2, changes.size());
    assertEquals(Change.DELETE, changes.get(0).getType());
    // The delete carries the contents a had in from as its old contents.
    assertEquals("changed", getStringContents(((ModifyFileChange) changes.get(0)).getOldContents()));
    assertEquals(b, changes.get(1).getPath());
    assertEquals(Change.ADD, changes.get(1).getType());
    // Going back from the second branch to the initial state deletes b.
    assertEquals(Change.DELETE, SuperversionUtil.diffStates(project, workArea.getCurrentState(), project.getInitialState()).get(0).getType());
  }
}
