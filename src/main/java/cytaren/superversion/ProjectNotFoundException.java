package cytaren.superversion;

/**
 * Thrown when no project of the given name exists.
 */
public class ProjectNotFoundException extends SuperversionException {
	public ProjectNotFoundException(String message) {
		super(message);
	}
}
