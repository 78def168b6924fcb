package cytaren.superversion.analysis;

/**
 * Recognizes changes that only touch whitespace.
 */
public class WhitespaceChanges {
	/** @return "whitespace", or null if the texts differ in more than whitespace. */
	public String classifyChange(String oldText, String newText) {
		return oldText.replaceAll("\\s", "").equals(newText.replaceAll("\\s", "")) ? "whitespace" : null;
	}
}
