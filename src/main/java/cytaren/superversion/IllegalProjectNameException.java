package cytaren.superversion;

/**
 * Thrown for a project name that cannot name a project directory.
 */
public class IllegalProjectNameException extends SuperversionException {
	public IllegalProjectNameException(String message) {
		super(message);
	}
}
