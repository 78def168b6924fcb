package cytaren.superversion;

/**
 * Thrown when a change would leave no administrator.
 */
public class DeleteLastAdminException extends SuperversionException {
	public DeleteLastAdminException(String message) {
		super(message);
	}
}
