package cytaren.util;

/**
 * Helper class to compute progress in multiple levels of sub-tasks.
 */
public class ProgressMeter {
	private final double lower, stepSize;

	/**
	 * Creates a new root progress meter.
	 */
	public ProgressMeter() {
		lower = 0.0;
		stepSize = 1.0;
	}

	/**
	 * Creates a progress meter object.
	 */
	private ProgressMeter(double lower, double stepSize) {
		// Clamping lower keeps getPercent within 0..100 even when next() overshoots. stepSize
		// itself is not clamped.
		this.lower = Math.max(0, Math.min(1.0, lower));
		this.stepSize = stepSize;
	}

	/**
	 * Retrieves the percentage value.
	 * @return In [0,100]
	 */
	public int getPercent() {
		return (int) Math.round(lower * 100);
	}

	/**
	 * Step down by creating a meter object for a sub-task.
	 * @param parts Number of callbacks to this new object
	 */
	public ProgressMeter split(int parts) {
		// The child divides this meter's current step. With lower 0.5 and step 0.5, split(4) gives
		// steps of 0.125. parts must be positive, because zero gives an infinite step.
		return new ProgressMeter(lower, stepSize / parts);
	}

	/**
	 * Step callback.
	 * @return A meter object with a new state (call only once after the sub-task is completed).
	 */
	public ProgressMeter next() {
		// Meters are immutable, so callers must continue with the returned object.
		return new ProgressMeter(lower + stepSize, stepSize);
	}

	public String toString() {
		return lower + " (+" + stepSize + ")";
	}
}
