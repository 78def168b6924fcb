package cytaren.superversion.api;

import cytaren.superversion.api.comm.RemoteProject;

import java.util.List;
import java.util.Map;

/**
 * A versioned project: its states, work areas, users and connection settings.
 */
public interface Project {
	String getName();

	State getInitialState();

	/** "major.minor", in parentheses for a state not yet on the server of a remote-enabled project. */
	String stateToString(State state);

	/** The states from one state to another, through their nearest common predecessor. */
	Path findPath(State from, State to);

	/** Points a marker at a state; a null state leaves it unassigned. */
	void cmdSetMarker(String name, State state);

	void cmdDeleteMarker(String name);

	/** The state of a marker, or null. */
	State getMarker(String name);

	/** Marker names and their state IDs, 0 for an unassigned marker. */
	Map<String, Integer> getMarkerMap();

	List<MarkerHistoryEntry> getMarkerHistory(String name);

	List<Merge> getMerges();

	/** The file changes in the history whose text contents contain text, ignoring case. */
	List<SearchHit> searchHistory(String text);

	/** True once a server name is set. */
	boolean isRemoteEnabled();

	/** The work area at path, created and brought to the state of marker HEAD if there is none. */
	WorkArea cmdCheckout(String path);

	List<WorkArea> getWorkAreas();

	WorkArea getWorkArea(int index);

	void cmdSetServerName(String serverName);

	String getServerName();

	void cmdSetRemoteProjectName(String remoteProjectName);

	String getRemoteProjectName();

	void cmdSetRemoteUser(String remoteUser);

	String getRemoteUser();

	void cmdSetRemotePass(String remotePass);

	String getRemotePass();

	/** Adds a user, or gives an existing one the new password and type. */
	void cmdAddUser(String name, String password, int userType);

	/** Sorted. */
	List<String> getUserNames();

	/** The type of a user, 0 if there is none of that name. */
	int getUserType(String name);

	/** Renames and retypes a user; a null password keeps the old one. */
	void cmdModifyUser(String oldName, String newName, String password, int userType);

	void cmdDeleteUser(String name);

	/** The type of the user with that name and password; LoginException if there is none. */
	int checkLogin(String name, String password);

	/** Uses rp for the server connection; null disconnects. */
	void setRemoteProject(RemoteProject rp);

	RemoteProject getRemoteProject();

	/** Asked for a connection when data is needed and there is none. */
	void setLoginAgent(LoginAgent agent);

	/** This client's ID at the server, asked for once a connection exists. */
	int getClientID();

	/** Exchanges states, markers and description edits with the server. */
	SyncResult cmdSync();

	/** Fetches every file version not yet held locally. */
	void cmdDownloadAllData();

	/** Fetches all data, then forgets the server and the sync state. */
	void cmdDetach();

	void addProjectListener(ProjectListener l);

	void removeProjectListener(ProjectListener l);

	void close();
}
