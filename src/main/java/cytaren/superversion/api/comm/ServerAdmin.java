package cytaren.superversion.api.comm;

import java.rmi.RemoteException;

/**
 * Administration of a server: its own users, and its projects.
 */
public interface ServerAdmin extends UserAdmin {
	void cmdCreateProject(String name) throws RemoteException;

	ProjectAdmin getProjectAdmin(String name) throws RemoteException;

	/** Ends the administration session. */
	void close() throws RemoteException;
}
