/*
 * Logger printing to standard output; only warnings get a "Warning: " prefix, other levels print
 * unchanged.
 */
package cytaren.util;

public class StdOutLogger implements Logger {
	public void logWarning(String text) {
		System.out.println("Warning: " + text);
	}

	public void logActivity(String text) {
		System.out.println(text);
	}

	public void logInfo(String text) {
		System.out.println(text);
	}
}
