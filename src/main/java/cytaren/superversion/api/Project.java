package cytaren.superversion.api;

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

	void addProjectListener(ProjectListener l);

	void removeProjectListener(ProjectListener l);

	void close();
}
