/*
 * Commits found changes on the test project manager and checks what the resulting state reports:
 * revision string, date, description, per-file change types and contents. It also checks how
 * branching off the initial state numbers new states.
 */
package cytaren.superversion.tests;

import cytaren.superversion.api.Change;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.State;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.smyle.SmyleImplementation;

import java.util.List;

/** Committing: found changes, change sets and revision numbers.
 */
public class SmyleGeneralProjectTest extends ProjectTestBase {
  protected ProjectManager createProjectManager(FileSystem fs, Clock clock) {
    return SmyleImplementation.getTestProjectManager(fs, clock);
  }

  public void testCommit() throws Exception {
    String a = addState();
    String b = addState();
    workDir.findFile(a).setContentsAndChangeDate("new".getBytes());
    workDir.deleteFile(b);
    workDir.files.add(new FileMock("c", "c"));
    List<Change> changes = findFileChanges();
    // The modified a, the deleted b and the new c give three changes.
    assertEquals(3, changes.size());
    workArea.cmdAddChanges(changes);
    workArea.cmdSetDescription("three changes", "notes");
    // The tick comes before the commit, so the state's date must equal the ticked clock time.
    clock.tick();
    workArea.cmdCommit();
    assertTrue(findFileChanges().isEmpty());

    State.Changed state = workArea.getCurrentState().asChangedState();
    // Three commits on one line after the initial state give 1.2, 1.3 and then 1.4.
    assertEquals("1.4", project.stateToString(state));
    assertEquals(clock.getTime(), state.getDate());
    assertEquals("three changes", state.getChangeSet().getDescription());
    assertEquals(Change.MODIFY, state.getChangeSet().getChange(a).getType());
    assertEquals(Change.DELETE, state.getChangeSet().getChange(b).getType());
    assertEquals(Change.ADD, state.getChangeSet().getChange("c").getType());
    assertNull(state.asDirectory().getFile(b));
    assertEquals("new", getStringContents(state.asDirectory().getFile(a).getContents()));
    assertTrue(state.isSuccessorOf(state.getPreviousState()));
  }

  /** A second successor opens a new major revision; successors are listed by revision. */
  public void testBranchRevisions() throws Exception {
    addState();
    workArea.cmdUpdate(project.getInitialState());
    addState();
    workArea.cmdUpdate(project.getInitialState());
    addState();
    // Each return to the initial state followed by a commit adds one more successor: the first is
    // 1.2, and the next ones open 2.1 and 3.1.
    List<State.Changed> successors = project.getInitialState().getSuccessors();
    assertEquals("1.2", project.stateToString(successors.get(0)));
    assertEquals("2.1", project.stateToString(successors.get(1)));
    assertEquals("3.1", project.stateToString(successors.get(2)));
    project.cmdSetServerName("server");
    // Once a server name is set, stateToString wraps the revision in parentheses.
    assertEquals("(3.1)", project.stateToString(successors.get(2)));
  }
}
