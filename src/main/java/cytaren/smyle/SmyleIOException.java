package cytaren.smyle;

/**
 * A failure of the struct store's storage, carrying the exception that caused it.
 */
public class SmyleIOException extends RuntimeException {
	private final Throwable rootException;

	public SmyleIOException(String message, Throwable rootException) {
		super(message);
		this.rootException = rootException;
	}

	public Throwable getRootException() {
		return rootException;
	}
}
