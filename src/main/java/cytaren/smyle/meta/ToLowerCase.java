package cytaren.smyle.meta;

/**
 * Lowercases a string (default locale), for case-insensitive clauses.
 */
public final class ToLowerCase implements Function<String, String> {
	public static final ToLowerCase INSTANCE = new ToLowerCase();

	public String of(String s) {
		return s == null ? null : s.toLowerCase();
	}
}
