/*
 * Adds project deletion to the per-project user administration of UserAdminImpl. The deletion goes
 * through the project manager, by the project's name.
 */
package cytaren.superversion.impl.comm;

import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.comm.ProjectAdmin;

import java.rmi.RemoteException;

/**
 * Administration of one project of the server.
 */
class ProjectAdminImpl extends UserAdminImpl implements ProjectAdmin {
	private final ProjectManager projectManager;

	ProjectAdminImpl(ProjectManager projectManager, Project project) throws RemoteException {
		super(project);
		this.projectManager = projectManager;
	}

	/**
	 * project is the field that UserAdminImpl keeps.
	 */
	public void cmdDeleteProject() {
		projectManager.cmdDeleteProject(project.getName());
	}
}
