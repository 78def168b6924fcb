package cytaren.superversion.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A simple panel for displaying log output.
 */
public class LogView extends TextView {
  /**
   * Matches a line break only when another character follows, so a trailing break is left for
   * trailingLineBreak.
   */
  private static Pattern innerLineBreak = Pattern.compile("(\r\n|\r|\n)(?=.)");
  private static Pattern trailingLineBreak = Pattern.compile("\r\n|\r|\n$");
  private StringBuffer logBuf = new StringBuffer();
  /**
   * True when the next text starts a new line and must get a date prefix.
   */
  private boolean newLine = true;
  private static final int FADE_DELAY = 5000;

  public void clear() {
    setContents("");
    logBuf = new StringBuffer();
    newLine = true;
  }

  public void log(String s) {
    // add date and time
    Date now = new Date();
    String date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(now) + ": ";
    // The timestamp tags this message's markers so unbold can find them after FADE_DELAY
    // milliseconds (5000, five seconds).
    final long key = now.getTime();
    // mark this log line as new
    logBuf.append("<b " + key + ">");
    // add date to new lines
    if (newLine) {
      logBuf.append(date);
      newLine = false;
    }
    // start each following line with a break and the date
    s = innerLineBreak.matcher(s).replaceAll("<br>" + date);
    // a trailing line break ends the message
    Matcher matcher = trailingLineBreak.matcher(s);

    if (matcher.find()) {
      s = matcher.replaceFirst("<br>");
      newLine = true;
    }

    logBuf.append(s);
    // close the mark so the line can be unbolded later
    logBuf.append("</b " + key +">");
    setContents(logBuf.toString());
    scrollDown();

    // One-shot timer that removes the bold markers of this message.
    Timer timer = new Timer(FADE_DELAY, new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() { unbold(key); }
        });
      }
    });

    timer.setRepeats(false);
    timer.start();
  }

  private void unbold(long key) {
    logBuf = new StringBuffer(Pattern.compile("<b " + key + ">(.*)</b " + key + ">").matcher(logBuf.toString()).replaceFirst("$1"));
    setContents(logBuf.toString());
  }

  /**
   * Every write becomes its own log call on the event thread, decoded with the platform default
   * charset; nothing is buffered.
   */
  public PrintStream getLogStream() { return new PrintStream(new OutputStream() {
    // ignore flush()
    public void write(int b) throws IOException {
      write(new byte[] { (byte)b });
    }

    public void write(byte[] b, int off, int len) {
      final String s = new String(b, off, len);

      SwingUtilities.invokeLater(new Runnable() { public void run() { log(s); }});
    }
  }); }

  protected JPopupMenu createPopupMenu() {
    JPopupMenu popup = super.createPopupMenu();
    JMenuItem miClear = new JMenuItem("Clear");

    miClear.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { clear(); }});
    popup.add(miClear);
    return popup;
  }
}
