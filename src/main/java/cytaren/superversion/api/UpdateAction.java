package cytaren.superversion.api;

/**
 * What an update does to one file of the work area: writes its new version (contents != null) or
 * deletes it.
 */
public class UpdateAction {
	public final String path;
	public final Data contents;

	public UpdateAction(String path, Data contents) {
		this.path = path;
		this.contents = contents;
	}
}
