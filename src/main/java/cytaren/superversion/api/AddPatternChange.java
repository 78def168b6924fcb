package cytaren.superversion.api;

/**
 * A file-type pattern added to the work area.
 */
public class AddPatternChange extends SimpleChange {
	private final int patternType;

	public AddPatternChange(String path, int patternType) {
		super(ADD_PATTERN, path);
		this.patternType = patternType;
	}

	public int getPatternType() {
		return patternType;
	}
}
