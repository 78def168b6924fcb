package cytaren.superversion.api;

/**
 * A file-type pattern removed from the work area.
 */
public class RemovePatternChange extends SimpleChange {
	public RemovePatternChange(String path) {
		super(REMOVE_PATTERN, path);
	}
}
