package cytaren.util;

import java.util.Collection;

/**
 * String helpers.
 */
public class StringUtil {
	/** The items in order with the separator between them; "" for none. */
	public static String join(Collection<String> items, String separator) {
		return String.join(separator, items);
	}

	/** "1 file", "0 files", "5 files". */
	public static String number(int count, String noun) {
		return count + " " + noun + (count == 1 ? "" : "s");
	}
}
