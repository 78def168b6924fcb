package cytaren.superversion.cli;

import cytaren.superversion.SuperversionException;

/**
 * Thrown for a command line the interpreter does not understand.
 */
public class SyntaxException extends SuperversionException {
	public SyntaxException(String message) {
		super(message);
	}
}
