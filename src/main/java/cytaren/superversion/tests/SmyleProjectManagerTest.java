/*
 * Runs the project tests against a project manager stored in a fresh temporary directory. It then
 * closes that manager and opens the project through a new one, to check that the server name, work
 * area, current state, file contents and patterns come back. setUp must create the directory
 * before calling super.setUp, because the base setUp already calls createProjectManager.
 */
package cytaren.superversion.tests;

import cytaren.superversion.ProjectNotFoundException;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.smyle.SmyleImplementation;
import cytaren.superversion.tools.Pattern;
import cytaren.util.TempDir;

import java.io.File;
import java.util.Collections;

/** Projects on disk: listing, and everything coming back after the manager is closed.
 */
public class SmyleProjectManagerTest extends ProjectTestBase {
  private File dir;

  protected ProjectManager createProjectManager(FileSystem fs, Clock clock) {
    return SmyleImplementation.getProjectManager(dir, fs, clock);
  }

  protected void setUp() throws Exception {
    dir = TempDir.createNew();
    super.setUp();
  }

  public void testReopen() throws Exception {
    projectManager.cmdCreateProject("another");
    assertListEquals(new String[] { "another", "test" }, projectManager.getProjectNames());
    String name = addState();
    workArea.cmdSetPatterns(Collections.singletonList(new Pattern("*.bin", PatternTypes.BINARY)));
    project.cmdSetServerName("server");
    projectManager.close();
    // A leftover in-use.flag in the project directory does not stop the project from being
    // reopened.
    assertTrue(new File(dir, "test/in-use.flag").createNewFile());

    ProjectManager reopened = createProjectManager(fs, clock);
    setProject(reopened.openProject(projectName));
    assertEquals("server", project.getServerName());
    assertEquals(1, project.getWorkAreas().size());
    workArea = project.getWorkArea(0);
    // The reopened state reads (1.2) because a server name is now set.
    assertEquals("(1.2)", project.stateToString(workArea.getCurrentState()));
    assertEquals("contents", getStringContents(workArea.getCurrentState().asDirectory().getFile(name).getContents()));
    assertEquals(Collections.singletonList(new Pattern("*.bin", PatternTypes.BINARY)), workArea.getPatterns());
    // Opening a project name that was never created throws ProjectNotFoundException.
    try {
      reopened.openProject("missing");
      fail("no exception");
    } catch (ProjectNotFoundException e) {
    }
  }
}
