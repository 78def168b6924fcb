package cytaren.util;

/**
 * Progress meter.
 */
public class ProgressMeter2 {
	private double value = 0;

	public ProgressMeter2() {
	}

	/**
	 * Retrieves the percentage value.
	 * @return In [0,100]
	 */
	public int getPercent() {
		return (int) Math.round(value * 100);
	}

	/**
	 * Retrieves the percentage value using a gamma function
	 * @return In [0,100]
	 */
	public int getPercent(double gamma) {
		// With value in [0,1], a gamma above 1 holds back early progress: value 0.5 with gamma 2
		// shows 25.
		return (int) Math.round(Math.pow(value, gamma) * 100);
	}

	/**
	 * Retrieves the percentage value using a stretching function.
	 * @return In [0,100]
	 */
	public int getPercentStretched() {
		return (int) Math.round(stretch(value) * 100);
	}

	/**
	 * Piecewise linear stretch function that widens the range close to 1.
	 */
	private static double stretch(double x) {
		// The bands [0,0.9), [0.9,0.99), [0.99,0.999) and [0.999,0.9999) each map to a quarter.
		// For example, x=0.945 gives (1+0.5)/4 = 0.375. Anything from 0.9999 up gives 1.0.
		double lastThreshold = 0;
		int levels = 4;
		double t = 0.1;

		for (int l = 0; l < levels; l++) {
			double threshold = 1 - t;

			if (x < threshold) {
				double rel = (x - lastThreshold) / (threshold - lastThreshold);
				return (l + rel) / levels;
			}

			lastThreshold = threshold;
			t /= 10;
		}

		return 1.0;
	}

	/**
	 * Advance callback.
	 * @param fraction Step size. Value is added to the internal progress value, which is then clamped to the [0,1] range.
	 */
	public void advance(double fraction) {
		// A negative fraction moves progress backward, but never below 0.
		value = Math.max(0, Math.min(1.0, value + fraction));
	}

	public String toString() {
		return String.valueOf(value);
	}
}
