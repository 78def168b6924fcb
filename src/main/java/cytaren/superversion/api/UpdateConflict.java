package cytaren.superversion.api;

/**
 * A file changed both in the work area and between the current and target state; the update
 * keeps the local version.
 */
public class UpdateConflict extends UpdateAction {
	public UpdateConflict(String path, Data contents) {
		super(path, contents);
	}
}
