package cytaren.superversion.api.comm;

import cytaren.superversion.DownloadFailedException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * A session of one user with one project on the server.
 */
public interface RemoteProject extends Remote {
	/** A new client ID, counted per project from 1. */
	int cmdCreateClientID() throws RemoteException;

	/**
	 * Takes the client's new states, marker changes and meta changes and answers with what the client
	 * lacks.
	 * @param lastStateID the highest server state ID the client has
	 * @param lastMarkerID the last server marker change the client has seen
	 * @param lastMetaID the last server meta change the client has seen
	 */
	ServerSyncResult cmdSync(int lastStateID, int clientID, List<ClientState> clientStates, List<ClientMarker> clientMarkers,
			int lastMarkerID, List<ClientMetaChange> metaChanges, int lastMetaID) throws RemoteException;

	int getUserType() throws RemoteException;

	/** The contents of a stored file version of the server. */
	RemoteData loadData(int ref) throws RemoteException, DownloadFailedException;

	/** Administration of this project, for one of its administrators. */
	ProjectAdmin loginToAdmin(String user, String password) throws RemoteException;
}
