package cytaren.superversion.gui;

import cytaren.vats.Promise;
import cytaren.vats.PromiseListener;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The commands of the GUI.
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
}
