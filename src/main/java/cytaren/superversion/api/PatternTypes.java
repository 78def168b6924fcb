package cytaren.superversion.api;

/**
 * How files matching a pattern are treated.
 */
public interface PatternTypes {
	int AUTO = 7, BINARY = 8, TEXT = 9, IGNORE = 10;
	int[] PATTERN_TYPES = { AUTO, BINARY, TEXT, IGNORE };
}
