package cytaren.superversion;

/**
 * Thrown when a user name and password are not accepted.
 */
public class LoginException extends SuperversionException {
	public LoginException(String message) {
		super(message);
	}
}
