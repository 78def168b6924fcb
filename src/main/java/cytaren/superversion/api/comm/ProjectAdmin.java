package cytaren.superversion.api.comm;

import java.rmi.RemoteException;

/**
 * Administration of one project of a server.
 */
public interface ProjectAdmin extends UserAdmin {
	void cmdDeleteProject() throws RemoteException;
}
