/*
 * Progress control whose isCancelled always reports that no cancellation was requested.
 */
package cytaren.util;

public class DummyProgressControl implements ProgressControl {
	public boolean isCancelled() {
		return false;
	}
}
