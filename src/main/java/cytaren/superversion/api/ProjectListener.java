package cytaren.superversion.api;

/**
 * Told about changes of a project: new states, moved markers, and the server connection.
 */
public interface ProjectListener {
	void projectChanged();

	void markersMoved();

	void connected();

	void disconnected();
}
