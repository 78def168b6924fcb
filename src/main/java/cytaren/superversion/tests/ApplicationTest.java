package cytaren.superversion.tests;

import cytaren.superversion.api.Project;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.filesystem.RealFileSystem;
import cytaren.superversion.gui.Application;
import cytaren.superversion.gui.Prefs;
import cytaren.superversion.gui.StateInspector;
import cytaren.superversion.impl.smyle.SmyleImplementation;
import cytaren.util.TempDir;
import cytaren.util.XTestCase;
import cytaren.vats.SwingVat;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

/** The main window opens a project and its actions reach their frames (needs a display).
 */
public class ApplicationTest extends XTestCase {
  private Application app;

  public void testOpenProjectAndInspectState() throws Exception {
    Prefs.testMode(ApplicationTest.class);
    File dir = TempDir.createNew();
    final Project project = SmyleImplementation.getProjectManager(new File(dir, "db"), new RealFileSystem(), System::currentTimeMillis)
        .cmdCreateProject("demo");
    final WorkArea workArea = project.cmdCheckout(dir + "/wa");
    Files.write(new File(dir, "wa/a.txt").toPath(), "a".getBytes());
    workArea.cmdAddChanges(workArea.findFileChanges());
    workArea.cmdCommit();

    SwingVat.init();
    SwingUtilities.invokeAndWait(() -> {
      app = new Application();
      app.openProject(project);
      app.selectState(workArea.getCurrentState());
      // History > Inspect state
      app.getJMenuBar().getMenu(2).getItem(1).doClick();
    });
    assertEquals("demo", app.getTitle());
    boolean inspecting = false;
    for (Window w : Window.getWindows())
      inspecting |= w instanceof StateInspector && w.isVisible();
    assertTrue(inspecting);
    for (Window w : Window.getWindows())
      w.dispose();
  }
}
