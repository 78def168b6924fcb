/*
 * Clients reach this interface through Server.getVersion01(); it lists project names and, given a
 * user name and password, opens a project session or a server administration session.
 */
package cytaren.superversion.api.comm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Version 1 of the server interface.
 */
public interface Server01 extends Remote {
	/** Sorted. */
	List<String> getProjectNames() throws RemoteException;

	RemoteProject login(String projectName, String user, String password) throws RemoteException;

	ServerAdmin loginToAdmin(String user, String password) throws RemoteException;
}
