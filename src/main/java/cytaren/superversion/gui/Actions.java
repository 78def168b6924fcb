package cytaren.superversion.gui;

import cytaren.superversion.api.Data;
import cytaren.superversion.api.ModifyFileChange;
import cytaren.superversion.api.State;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.api.comm.Server;
import cytaren.superversion.filesystem.Directory;
import cytaren.superversion.gui.dialogs.PreviewUpdateDialog;
import cytaren.superversion.impl.comm.ServerImpl;
import cytaren.util.IRunnable;
import cytaren.vats.FulfilledPromise;
import cytaren.vats.Promise;
import cytaren.vats.PromiseAdapter;
import cytaren.vats.PromiseListener;
import cytaren.vats.Vat;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The commands of the GUI. Each one reports its own errors through ExceptionHandler.
 */
public class Actions {
  /**
   * Shows an indeterminate progress bar titled title over owner until the promise is fulfilled or
   * broken. Does not block; call it in the Swing vat.
   */
  public static <A> void showProgressBar(JFrame owner, String title, Promise<A> promise) {
    final JDialog dialog = new JDialog(owner, title, false);
    JProgressBar bar = new JProgressBar();
    bar.setIndeterminate(true);
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel.add(BorderLayout.CENTER, bar);
    dialog.setContentPane(panel);
    dialog.setSize(300, 80);
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
    // Registered after showing, so a promise already resolved closes the dialog at once.
    promise.whenResolved(new PromiseListener<A>() {
      public void fulfilled(A value) { dialog.dispose(); }
      public void broken(Throwable reason) { dialog.dispose(); }
    });
  }

  /** Shows what updating the work area to state would do and does it if the user agrees. */
  public static void update(JFrame parent, WorkArea workArea, State state) {
    previewAndPerform(parent, workArea, state, false);
  }

  /** Moves the work area to state without touching any files, after asking. */
  public static void passiveUpdate(JFrame parent, WorkArea workArea, State state) {
    try {
      if (JOptionPane.showConfirmDialog(parent, "Move the work area to state " + workArea.getProject().stateToString(state)
          + " without touching any files?", "Passive update", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
        workArea.cmdPassiveUpdate(state);
    }
    catch(Throwable t) {
      ExceptionHandler.handle(t);
    }
  }

  /** Shows what merging state into the work area would do and does it if the user agrees; no state, no merge. */
  public static void mergeStates(JFrame parent, Application app, WorkArea workArea, State state) {
    if (state != null)
      previewAndPerform(parent, workArea, state, true);
  }

  private static void previewAndPerform(JFrame parent, WorkArea workArea, State state, boolean merge) {
    try {
      String s = workArea.getProject().stateToString(state);
      PreviewUpdateDialog dialog = new PreviewUpdateDialog(parent, merge ? workArea.previewMerge(state) : workArea.previewUpdate(state),
          merge ? "Merge state " + s + " into work area" : "Update work area to state " + s);
      dialog.setVisible(true);
      if (dialog.shouldPerform()) {
        if (merge)
          workArea.cmdMerge(state);
        else
          workArea.cmdUpdate(state);
      }
    }
    catch(Throwable t) {
      ExceptionHandler.handle(t);
    }
  }

  /** Asks for a text and lists the file versions in the project history that contain it. */
  public static void historySearch(JFrame parent, WorkArea workArea, Application app) {
    try {
      String text = JOptionPane.showInputDialog(parent, "Search the text files in the project history for:", "Search in history",
          JOptionPane.QUESTION_MESSAGE);
      if (text != null && text.length() != 0)
        new SearchResultFrame(app, workArea, text, workArea.getProject().searchHistory(text)).setVisible(true);
    }
    catch(Throwable t) {
      ExceptionHandler.handle(t);
    }
  }

  /** Shows state in the project history of the main window. */
  public static void showHistoryWindow(WorkArea workArea, Application app, State state) {
    try {
      app.selectState(state);
    }
    catch(Throwable t) {
      ExceptionHandler.handle(t);
    }
  }

  /**
   * Shows the old and new contents of a modified file side by side, or in the external diff tool if
   * the preferences name one. A missing side counts as empty.
   */
  public static void showDiffFrame(Window parent, Application app, ModifyFileChange change, String title1, String title2) {
    try {
      Data oldData = change.getOldContents(), newData = change.getContents();
      if (Prefs.useDiffTool.get() && Prefs.getDiffTool() != null)
        Runtime.getRuntime().exec(new String[] { Prefs.getDiffTool(), tempFile(oldData), tempFile(newData) });
      else
        new DiffViewer(parent, change.getPath(), lines(oldData), title1, oldData, lines(newData), title2, newData).setVisible(true);
    }
    catch(Throwable t) {
      ExceptionHandler.handle(t);
    }
  }

  private static List<String> lines(Data data) {
    return data == null ? new ArrayList<String>() : GUIUtil.lines(new String(data.getBytes()));
  }

  private static String tempFile(Data data) throws IOException {
    File file = File.createTempFile("diff", ".tmp");
    file.deleteOnExit();
    saveFile(file, data == null ? new byte[0] : data.getBytes());
    return file.getPath();
  }

  /** Lets the user save the file at path in dir somewhere, proposing its name. */
  public static void exportFile(Window parent, Directory dir, String path) {
    try {
      JFileChooser chooser = new JFileChooser();
      chooser.setSelectedFile(new File(path.substring(path.lastIndexOf('/') + 1)));
      if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION)
        saveFile(chooser.getSelectedFile(), dir.getFile(path).getContents().getBytes());
    }
    catch(Throwable t) {
      ExceptionHandler.handle(t);
    }
  }

  /** Writes data to file, replacing what it held. */
  public static void saveFile(File file, byte[] data) throws IOException {
    Files.write(file.toPath(), data);
  }

  /**
   * Looks up the server on hostName in the thread of vat (its thread must be running). A failure
   * breaks the promise and is shown to the user.
   */
  public static Promise<Server> connectToServer_promise(Vat vat, final String hostName) {
    Promise<Server> promise = vat.later(new IRunnable<Promise<Server>>() {
      public Promise<Server> run() {
        try {
          return new FulfilledPromise<Server>((Server) Naming.lookup("//" + hostName + ":" + ServerImpl.REGISTRY_PORT + "/" + ServerImpl.BINDING_NAME));
        }
        catch(Exception e) {
          throw new RuntimeException(e);
        }
      }
    });
    promise.whenResolved(new PromiseAdapter<Server>() {
      public void broken(final Throwable reason) {
        // shown after this turn: a dialog inside it would run the turn again and keep the caller's listener from running
        SwingUtilities.invokeLater(new Runnable() {
          public void run() { ExceptionHandler.handle(reason); }
        });
      }
    });
    return promise;
  }
}
