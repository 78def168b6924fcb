package cytaren.util;

/**
 * Extended Runnable interface.
 */
public interface IRunnable<A> {
	/**
	 * Unlike Runnable, run returns a result of type A.
	 */
	A run();
}
