package cytaren.superversion.api;

/**
 * Source of every date a project records.
 */
public interface Clock {
	long getTime();
}
