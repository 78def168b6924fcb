package cytaren.superversion.tools;

/**
 * A piece of a line in a character diff; identical marks text common to both sides.
 */
public class DiffFragment {
	private final boolean identical;
	private final String text;

	public DiffFragment(boolean identical, String text) {
		this.identical = identical;
		this.text = text;
	}

	public boolean isIdentical() {
		return identical;
	}

	public String getText() {
		return text;
	}

	public boolean equals(Object o) {
		return o instanceof DiffFragment && ((DiffFragment) o).identical == identical && ((DiffFragment) o).text.equals(text);
	}

	public int hashCode() {
		return text.hashCode() + (identical ? 1 : 0);
	}

	public String toString() {
		return (identical ? "=" : "!") + text;
	}
}
