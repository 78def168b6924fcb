package cytaren.superversion.tools;

/**
 * A work-area pattern: a wildcard path (see PatternPathFilter) and a pattern type (7 to 10).
 */
public class Pattern {
	private final String path;
	private final int type;

	public Pattern(String path, int type) {
		this.path = path;
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public int getType() {
		return type;
	}

	public boolean equals(Object o) {
		return o instanceof Pattern && ((Pattern) o).path.equals(path) && ((Pattern) o).type == type;
	}

	public int hashCode() {
		return path.hashCode() + type;
	}
}
