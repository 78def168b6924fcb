/*
 * A remote object, exported on ServerImpl.port, that pairs one project with the user name given at
 * creation and forwards the client's calls to the project and to ServerSync. The stored user name
 * goes into each sync and decides the user type that is reported. A separate admin login on the
 * same project returns a ProjectAdminImpl.
 */
package cytaren.superversion.impl.comm;

import cytaren.superversion.DownloadFailedException;
import cytaren.superversion.LoginException;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.UserTypes;
import cytaren.superversion.api.comm.ClientMarker;
import cytaren.superversion.api.comm.ClientMetaChange;
import cytaren.superversion.api.comm.ClientState;
import cytaren.superversion.api.comm.ProjectAdmin;
import cytaren.superversion.api.comm.RemoteData;
import cytaren.superversion.api.comm.RemoteProject;
import cytaren.superversion.api.comm.ServerSyncResult;
import cytaren.superversion.impl.smyle.ServerSync;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

/**
 * The session of one logged-in user with one project.
 */
class RemoteProjectImpl extends UnicastRemoteObject implements RemoteProject {
	private final ProjectManager projectManager;
	private final Project project;
	private final String user;

	RemoteProjectImpl(ProjectManager projectManager, Project project, String user) throws RemoteException {
		super(ServerImpl.port);
		this.projectManager = projectManager;
		this.project = project;
		this.user = user;
	}

	public int cmdCreateClientID() {
		return ServerSync.createClientID(project);
	}

	/**
	 * Each call builds a fresh ServerSync, so this object keeps no sync state between calls.
	 */
	public ServerSyncResult cmdSync(int lastStateID, int clientID, List<ClientState> clientStates, List<ClientMarker> clientMarkers,
			int lastMarkerID, List<ClientMetaChange> metaChanges, int lastMetaID) {
		return new ServerSync(project, user, clientID).run(lastStateID, clientStates, clientMarkers, lastMarkerID, metaChanges, lastMetaID);
	}

	public int getUserType() {
		return project.getUserType(user);
	}

	public RemoteData loadData(int ref) throws DownloadFailedException {
		return new RemoteData(ServerSync.loadData(project, ref));
	}

	/**
	 * The credentials checked are the ones passed here, not the session's user, because the
	 * parameter hides the field. Any result from checkLogin other than ADMIN is refused with a
	 * LoginException.
	 */
	public ProjectAdmin loginToAdmin(String user, String password) throws RemoteException {
		if (project.checkLogin(user, password) != UserTypes.ADMIN)
			throw new LoginException("Not an administrator: " + user);
		return new ProjectAdminImpl(projectManager, project);
	}
}
