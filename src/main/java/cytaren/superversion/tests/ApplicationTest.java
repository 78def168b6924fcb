package cytaren.superversion.tests;

import cytaren.superversion.api.Clock;
import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.State;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.filesystem.RealFileSystem;
import cytaren.superversion.gui.Application;
import cytaren.superversion.gui.Prefs;
import cytaren.superversion.gui.StateInspector;
import cytaren.superversion.gui.dialogs.PatternDialog;
import cytaren.superversion.gui.dialogs.PatternsImportExportDialog;
import cytaren.superversion.impl.smyle.SmyleImplementation;
import cytaren.util.TempDir;
import cytaren.util.XTestCase;
import cytaren.vats.SwingVat;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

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
    assertTrue(inspecting());
  }

  /** A state without a change set can be inspected and exported as well. */
  public void testInspectInitialState() throws Exception {
    workArea.cmdUpdate(project.getInitialState());
    show(2, 1);
    assertTrue(inspecting());
    // History > Export state...
    assertTrue(app.getJMenuBar().getMenu(2).getItem(7).isEnabled());
  }

  private static boolean inspecting() {
    boolean inspecting = false;
    for (Window w : Window.getWindows())
      inspecting |= w instanceof StateInspector && w.isVisible();
    return inspecting;
  }

  /** The info panel names the state that a merge brought in, and the notes an edit replaced. */
  public void testChangeSetInInfoPanel() throws Exception {
    State merged = workArea.getCurrentState();
    workArea.cmdUpdate(project.getInitialState());
    commit("b.txt");
    workArea.cmdMerge(merged);
    workArea.cmdCommit();
    workArea.getCurrentState().asChangedState().cmdChangeDescriptionAndNotes("merge", "old notes");
    workArea.getCurrentState().asChangedState().cmdChangeDescriptionAndNotes("merge", "new notes");
    show(-1, 0);
    // the panel's text arrives in a later turn
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    assertTrue(text(app), text(app).contains("Merged state 1.2"));
    assertTrue(text(app), text(app).contains("<b>old notes</b>"));
  }

  /** Pattern dialogs take nothing that was not confirmed: Enter in an empty pattern, a file chosen before Cancel. */
  public void testPatternDialogsTakeOnlyConfirmedInput() throws Exception {
    PatternDialog pattern = new PatternDialog(null, "New file type pattern", workArea, "", PatternTypes.IGNORE, false, false);
    ((JTextField) find(pattern, JTextField.class, null)).postActionEvent();
    assertFalse(pattern.isOK());

    final File file = new File(dir, "patterns.txt");
    Files.write(file.toPath(), "ignore **/*.tmp".getBytes());
    final PatternsImportExportDialog dialog = new PatternsImportExportDialog(null, workArea.getPatterns());
    String text = ((JTextArea) find(dialog, JTextArea.class, null)).getText();
    // each chooser is modal, so a timer picks the file and then cancels
    Timer cancel = new Timer(200, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        for (Window w : Window.getWindows()) {
          JFileChooser chooser = (JFileChooser) find(w, JFileChooser.class, null);
          if (chooser != null && w.isVisible()) {
            chooser.setSelectedFile(file);
            chooser.cancelSelection();
          }
        }
      }
    });
    cancel.start();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ((JButton) find(dialog, JButton.class, "Import...")).doClick();
        ((JButton) find(dialog, JButton.class, "Export...")).doClick();
      }
    });
    cancel.stop();
    assertEquals(text, ((JTextArea) find(dialog, JTextArea.class, null)).getText());
    assertEquals("ignore **/*.tmp", new String(Files.readAllBytes(file.toPath())));
  }

  /** The first component of type in c that, if text is given, is a button showing text. */
  private static Component find(Container c, Class type, String text) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
        return child;
      Component found = child instanceof Container ? find((Container) child, type, text) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /** The text of every editor pane in c. */
  private static String text(Container c) {
    String text = "";
    for (Component child : c.getComponents())
      text += child instanceof JEditorPane ? ((JEditorPane) child).getText() : child instanceof Container ? text((Container) child) : "";
    return text;
  }
}
