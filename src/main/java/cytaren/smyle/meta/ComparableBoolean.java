/*
 * Wraps a boolean so a boolean column can be a Filter order key, since Filter casts each key's
 * value to Comparable before comparing.
 */
package cytaren.smyle.meta;

/**
 * A boolean column value that can be an order key (false before true).
 */
public final class ComparableBoolean implements Comparable<ComparableBoolean> {
	public static final ComparableBoolean TRUE = new ComparableBoolean(true);
	public static final ComparableBoolean FALSE = new ComparableBoolean(false);

	private final boolean value;

	/**
	 * Private, so TRUE and FALSE are the only instances; equals still compares the values rather
	 * than identity.
	 */
	private ComparableBoolean(boolean value) {
		this.value = value;
	}

	public boolean booleanValue() {
		return value;
	}

	public int compareTo(ComparableBoolean o) {
		// Boolean.compare puts false first: FALSE.compareTo(TRUE) is negative.
		return Boolean.compare(value, o.value);
	}

	public boolean equals(Object o) {
		return o instanceof ComparableBoolean && ((ComparableBoolean) o).value == value;
	}

	public int hashCode() {
		return value ? 1 : 0;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
