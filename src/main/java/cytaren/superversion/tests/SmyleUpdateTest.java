/*
 * Moves a work area between committed states on the test project manager. It checks that a local
 * edit survives an update back and then forward, and that a passive update changes the current
 * state without touching files.
 */
package cytaren.superversion.tests;

import cytaren.superversion.api.Clock;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.State;
import cytaren.superversion.api.UpdatePreview;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.smyle.SmyleImplementation;

/** Moving a work area between states.
 */
public class SmyleUpdateTest extends ProjectTestBase {
  protected ProjectManager createProjectManager(FileSystem fs, Clock clock) {
    return SmyleImplementation.getTestProjectManager(fs, clock);
  }

  public void testUpdateKeepsLocalChanges() throws Exception {
    String a = addState();
    State first = workArea.getCurrentState();
    String b = addState();
    workDir.findFile(a).setContentsAndChangeDate("second".getBytes());
    commit();
    State last = workArea.getCurrentState();
    workDir.findFile(a).setContentsAndChangeDate("local".getBytes());

    // Going back to first removes b, which is one action, and meets the local edit of a, which is
    // one conflict.
    UpdatePreview preview = workArea.previewUpdate(first);
    assertEquals(1, preview.getActions().size());
    assertEquals(1, preview.getConflicts().size());
    workArea.cmdUpdate(first);
    assertEquals(first, workArea.getCurrentState());
    assertNull(workDir.findFile(b));
    // The local edit stays; a is not reset to first's contents.
    assertEquals("local", new String(workDir.findFile(a).contents));

    workArea.cmdUpdate(last);
    assertEquals("contents", new String(workDir.findFile(b).contents));
    // reconstructFile restores a's contents from last, after which no file differs from the
    // current state.
    workArea.reconstructFile(a, last);
    assertEquals("second", new String(workDir.findFile(a).contents));
    assertTrue(findFileChanges().isEmpty());
  }

  public void testPassiveUpdate() throws Exception {
    String a = addState();
    workArea.cmdPassiveUpdate(project.getInitialState());
    assertEquals(project.getInitialState(), workArea.getCurrentState());
    assertNotNull(workDir.findFile(a));
    // File a stays on disk while the initial state does not hold it, so one change is found.
    assertEquals(1, findFileChanges().size());
  }
}
