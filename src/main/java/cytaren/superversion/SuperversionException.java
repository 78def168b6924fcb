package cytaren.superversion;

/**
 * A failure of a version-control operation; its message is shown to the user.
 */
public class SuperversionException extends RuntimeException {
	public SuperversionException(String message) {
		super(message);
	}

	public SuperversionException(Throwable cause) {
		super(String.valueOf(cause), cause);
	}
}
