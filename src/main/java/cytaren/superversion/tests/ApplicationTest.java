package cytaren.superversion.tests;

import cytaren.superversion.api.Clock;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.State;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.filesystem.RealFileSystem;
import cytaren.superversion.gui.Application;
import cytaren.superversion.gui.Prefs;
import cytaren.superversion.gui.StateInspector;
import cytaren.superversion.impl.smyle.SmyleImplementation;
import cytaren.util.TempDir;
import cytaren.util.XTestCase;
import cytaren.vats.SwingVat;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

/** The main window opens a project and its actions reach their frames (needs a display).
 */
public class ApplicationTest extends XTestCase {
  private Application app;
  private File dir;
  private Project project;
  private WorkArea workArea;

  protected void setUp() throws Exception {
    Prefs.testMode(ApplicationTest.class);
    dir = TempDir.createNew();
    project = SmyleImplementation.getProjectManager(new File(dir, "db"), new RealFileSystem(), new Clock() {
      public long getTime() {
        return System.currentTimeMillis();
      }
    }).cmdCreateProject("demo");
    workArea = project.cmdCheckout(dir + "/wa");
    commit("a.txt");
    SwingVat.init();
  }

  protected void tearDown() {
    for (Window w : Window.getWindows())
      w.dispose();
  }

  private void commit(String file) throws Exception {
    Files.write(new File(dir, "wa/" + file).toPath(), file.getBytes());
    workArea.cmdAddChanges(workArea.findFileChanges());
    workArea.cmdCommit();
  }

  /** Opens the window with the work area's state selected, then runs item of menu if menu is not negative. */
  private void show(final int menu, final int item) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        app = new Application();
        app.openProject(project);
        app.selectState(workArea.getCurrentState());
        if (menu >= 0)
          app.getJMenuBar().getMenu(menu).getItem(item).doClick();
      }
    });
  }

  public void testOpenProjectAndInspectState() throws Exception {
    // History > Inspect state
    show(2, 1);
    assertEquals("demo", app.getTitle());
    boolean inspecting = false;
    for (Window w : Window.getWindows())
      inspecting |= w instanceof StateInspector && w.isVisible();
    assertTrue(inspecting);
  }

  /** The info panel names the state that a merge brought in. */
  public void testMergeInInfoPanel() throws Exception {
    State merged = workArea.getCurrentState();
    workArea.cmdUpdate(project.getInitialState());
    commit("b.txt");
    workArea.cmdMerge(merged);
    workArea.cmdCommit();
    show(-1, 0);
    // the panel's text arrives in a later turn
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    assertTrue(text(app), text(app).contains("Merged state 1.2"));
  }

  /** The text of every editor pane in c. */
  private static String text(Container c) {
    String text = "";
    for (Component child : c.getComponents())
      text += child instanceof JEditorPane ? ((JEditorPane) child).getText() : child instanceof Container ? text((Container) child) : "";
    return text;
  }
}
