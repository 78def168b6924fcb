package cytaren.superversion.tools;

/**
 * Wildcard matching of '/'-separated paths.
 */
public class PatternPathFilter {
	/**
	 * '*' matches within one path segment, and "**&#47;" matches any number of leading
	 * directories. A pattern that matches a directory also matches every path below it.
	 */
	public static boolean wildcardMatch(String pattern, String path) {
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (pattern.startsWith("**/", i)) {
				regex.append("(.*/)?");
				i += 2;
			}
			else if (c == '*')
				regex.append("[^/]*");
			else
				regex.append(Character.isLetterOrDigit(c) ? "" : "\\").append(c);
		}
		return path.matches(regex + "(/.*)?");
	}
}
