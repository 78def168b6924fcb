/*
 * Single vat whose tasks run on the AWT event dispatch thread. Creating the instance pushes an
 * EventQueue subclass that binds each dispatching thread to this vat before it handles an event.
 * Each enqueue queues the task and asks the event thread for a turn, either at once or after the
 * static delay. setDelay and setPriority are static and only read later, when a turn is requested
 * or a thread is bound.
 */
package cytaren.vats;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * A vat that uses the AWT Event Queue Thread as it's thread.
 */
public class SwingVat extends Vat {
    private static SwingVat instance;

    private static long delay;

    private static Timer timer;

    //todo code smell
    private static int priority = -1;


    private static void hookInEventQueue() {
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        final EventQueue queue = toolkit.getSystemEventQueue();
        queue.push(new EventQueue() {
            protected void dispatchEvent(AWTEvent event) {
                // Runs before each event; initThisThread does nothing on a thread that already has
                // a vat.
                initThisThread();
                super.dispatchEvent(event);
            }
        });


    }

    private static void initThisThread() {
        if (!hasCurrentVat()) {
            // The default of -1 leaves the thread's priority unchanged.
            if (priority >= 0)
                Thread.currentThread().setPriority(priority);
            setCurrentVat(instance);
            System.out.println("Initializing SwingVat in thread " +
                    Thread.currentThread() + (priority >= 0 ? (" (priority: " + priority + ")") : ""));
        }
    }

    private SwingVat() {
        super("Swing Vat");
        // With safety on, whenResolved on this vat's promises throws when called from outside any
        // vat.
        setSafety(true);
        hookInEventQueue();
    }

    public synchronized void enqueue(Runnable task) {
        super.enqueue(task);
        doTurnLater(delay);
    }


    private void doTurnLater(final long delay) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // A zero delay runs a turn within this event. Otherwise the timer thread waits,
                // then posts a zero-delay request back, so doTurn still runs on the event thread.
                if (delay == 0) {
                    doTurn();
                } else {
                    // Created lazily, and only ever touched from the event thread. A daemon, so it
                    // does not keep the program alive.
                    if (timer == null) timer = new Timer(true);
                    timer.schedule(new TimerTask() {
                        public void run() {
                            doTurnLater(0);
                        }
                    }, delay);
                }
            }
        });
    }


    public static void init() {
        getInstance();
    }

    /**
     * Synchronized, so concurrent first calls create and hook in only one instance.
     */
    public synchronized static SwingVat getInstance() {
        if (instance == null) {
            instance = new SwingVat();
        }
        return instance;
    }

    public static void setDelay(long newDelay) {
        delay = newDelay;
    }

    public static void setPriority(int newPriority) {
        priority = newPriority;
    }
}
