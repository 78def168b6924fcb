package cytaren.superversion.api;

/**
 * A state whose change set changed a file, with the file's path there.
 */
public class FileHistoryEntry {
	private final State.Changed state;
	private final String path;

	public FileHistoryEntry(State.Changed state, String path) {
		this.state = state;
		this.path = path;
	}

	public State.Changed getState() {
		return state;
	}

	public String getPath() {
		return path;
	}
}
