package cytaren.vats;

/**
 * An exception thrown by vats.
 **/
public class VatException extends RuntimeException {
	/**
	 * Unchecked, so it can be thrown where no exceptions are declared.
	 */
	public VatException(String message) {
		super(message);
	}

}
