/*
 * Keeps the most recent ticks in a sliding window, dropping the oldest when windowSize is reached.
 * getNextDelay ignores the ticks and returns maxDelay.
 */
package cytaren.vats;

import java.util.LinkedList;

public class DelayCalculator {
    LinkedList<Long> queue = new LinkedList<Long>();

    private final int windowSize;

    private final long maxDelay;

    public DelayCalculator(long maxDelay, int windowSize) {
        this.maxDelay = maxDelay;
        this.windowSize = windowSize;
    }

    public void addTick(long tick) {
        // With windowSize 3, ticks 1, 2, 3, 4 leave the queue as 2, 3, 4.
        if (queue.size() >= windowSize) queue.removeFirst();
        queue.add(tick);
    }

    public long getNextDelay() {
        return maxDelay;
    }
}
