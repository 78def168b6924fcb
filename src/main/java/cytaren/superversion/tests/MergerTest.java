/*
 * Builds two branches from a common base state that both change the same file, merges one into the
 * other, and checks the preview, the work directory and the Merge recorded by the next commit.
 */
package cytaren.superversion.tests;

import cytaren.superversion.api.Clock;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.State;
import cytaren.superversion.api.UpdatePreview;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.smyle.SmyleImplementation;

/** Merging another branch into a work area.
 */
public class MergerTest extends ProjectTestBase {
  protected ProjectManager createProjectManager(FileSystem fs, Clock clock) {
    return SmyleImplementation.getTestProjectManager(fs, clock);
  }

  public void testMerge() throws Exception {
    String a = addState();
    State base = workArea.getCurrentState();
    String b = addState();
    workDir.findFile(a).setContentsAndChangeDate("other".getBytes());
    commit();
    State other = workArea.getCurrentState();
    workArea.cmdUpdate(base);
    workDir.findFile(a).setContentsAndChangeDate("mine".getBytes());
    workDir.files.add(new FileMock("c", "c"));
    commit();

    // Against base, other adds b and changes a, which this branch changed too, so there is one
    // action, adding b, and one conflict on a.
    UpdatePreview preview = workArea.previewMerge(other);
    assertEquals(1, preview.getActions().size());
    assertEquals(1, preview.getConflicts().size());
    workArea.cmdMerge(other);
    assertEquals("contents", new String(workDir.findFile(b).contents));
    assertEquals("mine", new String(workDir.findFile(a).contents));
    commit();
    assertEquals(1, project.getMerges().size());
    // The commit records base as reference, other as the merged state and the new current state as
    // target.
    checkMerge(base, other, workArea.getCurrentState(), project.getMerges().get(0));
    assertNotNull(workArea.getCurrentState().asDirectory().getFile(b));
  }
}
