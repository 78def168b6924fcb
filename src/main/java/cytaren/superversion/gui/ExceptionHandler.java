/*
 * Reports a throwable by printing its stack trace to standard error, and also to the stream given
 * to setLogStream if there is one. It then unwraps the throwable to its root cause. A lost server
 * connection or a SuperversionException with a non-empty message gets a plain message dialog; any
 * other cause gets a full ExceptionDialog.
 */
package cytaren.superversion.gui;

import cytaren.superversion.SuperversionException;
import cytaren.superversion.gui.dialogs.ExceptionDialog;
import cytaren.superversion.tools.SuperversionUtil;

import java.io.PrintStream;
import java.rmi.NoSuchObjectException;

import javax.swing.JOptionPane;

/**
 * Helper class to handle exceptions: logs them and shows them to the user.
 */
public class ExceptionHandler {
  private static PrintStream logStream;

  public static void handle(Throwable t) {
    
    t.printStackTrace();
    
    if (logStream != null) {
      try {
        // Errors while writing the log are swallowed so that a broken log stream cannot stop the
        // dialog from appearing.
        t.printStackTrace(logStream);
      }
      catch(Throwable t2) {
      }
    }
    
    t = getCoreException(t);
    
    String message = null;
    if (t instanceof NoSuchObjectException) {
      message = "Connection to server lost, please reconnect";
    }
    else if (t instanceof SuperversionException && t.getMessage().length() != 0) {
      message = t.getMessage();
    }

    if (message != null) {
      JOptionPane.showMessageDialog(null, message);
    }
    else {
      new ExceptionDialog(null, t).setVisible(true);
    }
  }

  /*
   * Returns the root cause of the given exception.
   */
  public static Throwable getCoreException(Throwable t) {
    return SuperversionUtil.getRootCause(t);
  }
  
  public static void setLogStream(PrintStream stream) {
    logStream = stream;
  }
}
