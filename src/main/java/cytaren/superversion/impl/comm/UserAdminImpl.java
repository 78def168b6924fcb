/*
 * Base of the administration sessions. Each method forwards directly to the project given to the
 * constructor, which subclasses also read through the package-private field. ServerImpl.port is
 * read when the object is exported, so a later setPort does not change it.
 */
package cytaren.superversion.impl.comm;

import cytaren.superversion.api.Project;
import cytaren.superversion.api.comm.UserAdmin;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

/**
 * Administration of the users of one project, exported on the server's port.
 */
abstract class UserAdminImpl extends UnicastRemoteObject implements UserAdmin {
	final Project project;

	UserAdminImpl(Project project) throws RemoteException {
		super(ServerImpl.port);
		this.project = project;
	}

	public List<String> getUserNames() {
		return project.getUserNames();
	}

	public int getUserType(String user) {
		return project.getUserType(user);
	}

	public void cmdAddUser(String user, String password, int type) {
		project.cmdAddUser(user, password, type);
	}

	public void cmdModifyUser(String oldName, String newName, String password, int type) {
		project.cmdModifyUser(oldName, newName, password, type);
	}

	public void cmdDeleteUser(String user) {
		project.cmdDeleteUser(user);
	}
}
