/*
 * Edits a committed state's description and notes twice on the test project manager. After
 * reloading, it checks the current description and the two recorded meta changes.
 */
package cytaren.superversion.tests;

import cytaren.superversion.api.Clock;
import cytaren.superversion.api.MetaChange;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.State;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.smyle.SmyleImplementation;

/** Editing description and notes of a state keeps their history.
 */
public class SmyleMetaHistoryTest extends ProjectTestBase {
  protected ProjectManager createProjectManager(FileSystem fs, Clock clock) {
    return SmyleImplementation.getTestProjectManager(fs, clock);
  }

  public void testChangeDescription() throws Exception {
    addState();
    State.Changed state = workArea.getCurrentState().asChangedState();
    state.cmdChangeDescriptionAndNotes("d1", "n1");
    clock.tick();
    state.cmdChangeDescriptionAndNotes("d2", "n1");
    // Reads the state afresh after both edits.
    state = state.reload().asChangedState();
    assertEquals("d2", state.getChangeSet().getDescription());
    assertEquals(2, state.getMetaHistory().size());
    MetaChange last = state.getMetaHistory().get(1);
    assertEquals("d1", last.getOldDescription());
    assertEquals("d2", last.getNewDescription());
    assertEquals("n1", last.getNewNotes());
    // The second edit came after the tick, so its date is the current clock time.
    assertEquals(clock.getTime(), last.getDate());
    // The first meta change starts from the empty description left by addState's commit.
    assertEquals("", state.getMetaHistory().get(0).getOldDescription());
  }
}
