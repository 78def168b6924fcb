/*
 * Three logging levels, each taking one text message to record.
 */
package cytaren.util;

/**
 * Logger interface.
 */
public interface Logger {
	void logWarning(String text);
	void logActivity(String text);
	void logInfo(String text);
}
