package cytaren.util;

/**
 * Polled by long-running work to learn whether the user cancelled it.
 */
public interface ProgressControl {
	boolean isCancelled();
}
