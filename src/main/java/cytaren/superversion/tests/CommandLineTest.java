/*
 * Drives CommandLineInterpreter with text commands against a project manager from
 * SmyleImplementation, built on the file system and clock that ProjectTestBase passes in. The
 * manager is created lazily and then kept, so the interpreter and the base-class fixtures
 * (project, workDir, projectName) use the same instance within a test.
 */
package cytaren.superversion.tests;

import cytaren.superversion.api.Clock;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.cli.CommandLineInterpreter;
import cytaren.superversion.cli.SyntaxException;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.smyle.SmyleImplementation;

/** Unit tests without the GUI.
 */
public class CommandLineTest extends ProjectTestBase {
  
  private ProjectManager projectManager;
  private CommandLineInterpreter cli;
  
  private String dir = "mem";

  /**
   * Setting the field to null first makes createProjectManager build a new manager for this test
   * instead of reusing the last test's. The interpreter is created only after super.setUp, with
   * whatever manager the field holds at that point.
   */
  protected void setUp() throws Exception {
    projectManager = null;
    super.setUp();
    cli = new CommandLineInterpreter(projectManager, dir);
  }
  
  /**
   * The first call creates the manager. Later calls in the same test return that same instance and
   * ignore their arguments.
   */
  protected ProjectManager createProjectManager(FileSystem fs, Clock clock) {
    if (projectManager == null)
      projectManager = SmyleImplementation.getTestProjectManager(fs, clock);
    return projectManager;
  }

  public void testUnknownCommand() {
    try {
      // A word that is not a command raises SyntaxException, whose message names the word.
      cli.execute("hallo");
      fail("no exception");
    }
    catch (SyntaxException e) {
      assertEquals("Unknown command: hallo", e.getMessage());
    }
  }
  
  public void testListProjects() {
    // The output gives the database name passed to the interpreter, then one project per line,
    // indented by two spaces. project2 comes before test even though it was created later.
    assertEquals(
      "Database: " + dir + "\n" +
      "Projects:\n" +
      "  test\n", cli.execute("projects"));

    projectManager.cmdCreateProject("project2");
    assertEquals(
      "Database: " + dir + "\n" +
      "Projects:\n" +
      "  project2\n" +
      "  test\n", cli.execute("projects"));
  }

  public void testCheckout() {
    // A project must be selected before checkout. Checkout then adds exactly one work area to it,
    // at the given path.
    assertEquals("Selected project: " + projectName, cli.execute("project", projectName));
    cli.execute("checkout", workDir.getPath());
    assertEquals(1, project.getWorkAreas().size());
    workArea = project.getWorkArea(0);
    assertEquals(project, workArea.getProject());
    assertEquals(workDir.getPath(), workArea.getPath());
  }
}
