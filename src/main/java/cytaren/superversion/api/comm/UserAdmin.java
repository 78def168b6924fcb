package cytaren.superversion.api.comm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Administration of the users of a project.
 */
public interface UserAdmin extends Remote {
	/** Sorted. */
	List<String> getUserNames() throws RemoteException;

	int getUserType(String user) throws RemoteException;

	void cmdAddUser(String user, String password, int type) throws RemoteException;

	/** Renames and retypes a user; a null password keeps the old one. */
	void cmdModifyUser(String oldName, String newName, String password, int type) throws RemoteException;

	void cmdDeleteUser(String user) throws RemoteException;
}
