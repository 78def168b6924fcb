/*
 * Checks how a work area's patterns steer file changes and commits, using the test project
 * manager. An IGNORE pattern keeps b.log out of findFileChanges and out of the committed state,
 * and a BINARY pattern marks the text file a.txt as binary. Pattern changes come first in the
 * change set, and removing the ignore pattern brings b.log back.
 */
package cytaren.superversion.tests;

import cytaren.superversion.api.Change;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.State;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.smyle.SmyleImplementation;
import cytaren.superversion.tools.Pattern;

import java.util.Arrays;

/** File-type patterns of a work area.
 */
public class WorkAreaTest extends ProjectTestBase {
  protected ProjectManager createProjectManager(FileSystem fs, Clock clock) {
    return SmyleImplementation.getTestProjectManager(fs, clock);
  }

  public void testPatterns() throws Exception {
    checkout();
    workDir.files.add(new FileMock("a.txt", "text"));
    workDir.files.add(new FileMock("b.log", "log"));
    workDir.files.add(new FileMock("c.dat", new byte[] { 1, 0, 2 }));
    workArea.cmdSetPatterns(Arrays.asList(new Pattern("**/*.log", PatternTypes.IGNORE), new Pattern("a.txt", PatternTypes.BINARY)));
    assertEquals(Arrays.asList(new Pattern("**/*.log", PatternTypes.IGNORE), new Pattern("a.txt", PatternTypes.BINARY)), workArea.getPatterns());
    // There are two file changes, a.txt and c.dat, because b.log is ignored.
    assertEquals(2, findFileChanges().size());
    commit();
    State.Changed state = workArea.getCurrentState().asChangedState();
    assertEquals(Change.ADD_PATTERN, state.getChangeSet().getChanges().get(0).getType());
    // The four changes are the two file changes together with the pattern changes, which come
    // first.
    assertEquals(4, state.getChangeSet().getChanges().size());
    assertTrue(state.asDirectory().getFile("a.txt").getContents().isBinary());
    // c.dat matches no pattern but is still expected to be binary, since its contents hold a zero
    // byte.
    assertTrue(state.asDirectory().getFile("c.dat").getContents().isBinary());
    assertNull(state.asDirectory().getFile("b.log"));

    workArea.cmdSetPatterns(Arrays.asList(new Pattern("a.txt", PatternTypes.BINARY)));
    // Dropping the IGNORE pattern makes b.log the single new file change.
    assertEquals(1, findFileChanges().size());
    commit();
    assertEquals(Change.REMOVE_PATTERN, workArea.getCurrentState().asChangedState().getChangeSet().getChanges().get(0).getType());
    assertEquals(Arrays.asList(new Pattern("a.txt", PatternTypes.BINARY)), workArea.getPatterns());
  }
}
