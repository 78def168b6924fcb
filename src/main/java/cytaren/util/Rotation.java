package cytaren.util;

/**
 * Rotation helper class. Cycles through three calls: the second call
 * performs the rotation, the third call resets the cycle.
 */
public abstract class Rotation {
	private int rotateCounter = 0;

	/**
	 * The rotation implementation.
	 */
	protected abstract void doRotate();

	/**
	 * Advances the rotation cycle, rotating on the second call.
	 * @return False when the cycle has been reset.
	 */
	public final boolean rotate() {
		// The counter cycles 0→1→2→0. doRotate runs only on the step from 1 to 2, and rotated()
		// stays true until the next call resets the counter.
		if (rotateCounter == 0) {
			rotateCounter = 1;
			return true;
		} else
		if (rotateCounter == 1) {
			doRotate();
			rotateCounter = 2;
			return true;
		}

		rotateCounter = 0;
		return false;
	}

	public boolean rotated() {
		return rotateCounter == 2;
	}
}
