/*
 * Demo that starts a worker vat on its own thread and registers a WorkerImpl in it. On the Swing
 * event thread, it then calls work() through the returned far reference and shows a progress bar
 * until the resulting promise resolves.
 */
package cytaren.superversion.gui;

import cytaren.superversion.tests.gui.Worker;
import cytaren.superversion.tests.gui.Worker_far;
import cytaren.vats.Promise;
import cytaren.vats.SwingVat;
import cytaren.vats.Vat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class GUITest {
  
  public static class WorkerImpl implements Worker {
    int counter;
    public int work() {
      try {
        Thread.sleep(2000);
      } 
      catch (InterruptedException e) {
        e.printStackTrace();
      }
      // Each call blocks for two seconds and then returns the next counter value: 1, then 2, and
      // so on.
      return ++counter;
    }
  }
  
  public static void main(String[] args) {
    Vat workerVat = new Vat("Worker Vat");
    workerVat.setSafety(true);
    workerVat.startThread();
    final Worker_far worker = (Worker_far) workerVat.addObject(new WorkerImpl());
    SwingVat.getInstance();
    final JFrame frame = new JFrame("GUITest");
    frame.setSize(200, 100);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Promise<Integer> promise = worker.work();
        Actions.showProgressBar(frame, "Working", promise);
      }
    });
  }
}
