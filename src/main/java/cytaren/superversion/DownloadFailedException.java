package cytaren.superversion;

/**
 * Thrown when file contents that are only on the server cannot be fetched.
 */
public class DownloadFailedException extends Exception {
	public DownloadFailedException(String message) {
		super(message);
	}
}
