package cytaren.superversion.api;

import cytaren.superversion.api.comm.RemoteProject;

/**
 * Connects a project to its server when data is needed and there is no connection.
 */
public interface LoginAgent {
	/** The session, or null if none could be had. */
	RemoteProject login(Project p);
}
