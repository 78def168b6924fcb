/*
 * A server-wide administration session. UserAdminImpl manages the users of the admin project
 * passed in, while the methods here create projects and open a ProjectAdminImpl on any named
 * project. close() reports back to the ServerImpl that counts the open sessions.
 */
package cytaren.superversion.impl.comm;

import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.comm.ProjectAdmin;
import cytaren.superversion.api.comm.ServerAdmin;

import java.rmi.RemoteException;

/**
 * Administration of the server: the users of its hidden admin project, and its projects.
 */
class ServerAdminImpl extends UserAdminImpl implements ServerAdmin {
	private final ServerImpl server;
	private final ProjectManager projectManager;

	ServerAdminImpl(ServerImpl server, ProjectManager projectManager, Project adminProject) throws RemoteException {
		super(adminProject);
		this.server = server;
		this.projectManager = projectManager;
	}

	public void cmdCreateProject(String name) {
		projectManager.cmdCreateProject(name);
	}

	public ProjectAdmin getProjectAdmin(String name) throws RemoteException {
		return new ProjectAdminImpl(projectManager, projectManager.openProject(name));
	}

	public void close() {
		// The admin project is passed along so the server can close it when this was the last open
		// session.
		server.adminClosed(project);
	}
}
