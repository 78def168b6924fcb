/*
 * Keeps one versioned project in a Database: states link back through their previous state, file
 * versions are SData rows that may be xdeltas against another row, markers name states with every
 * move logged, and a single configuration row holds the server settings. The cmd methods change
 * the store, and those touching states, markers, users, work areas and sync are synchronized on
 * the project. File contents are fetched only when needed: data() wraps a ref in a DataImpl, whose
 * getBytes calls loadData, which resolves delta chains and fetches negative refs from the server
 * through remote(). Listeners are notified over a copy of their list.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.Database;
import cytaren.smyle.meta.Filter;
import cytaren.superversion.DeleteLastAdminException;
import cytaren.superversion.DownloadFailedException;
import cytaren.superversion.LoginException;
import cytaren.superversion.SuperversionException;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.LoginAgent;
import cytaren.superversion.api.MarkerHistoryEntry;
import cytaren.superversion.api.Merge;
import cytaren.superversion.api.Path;
import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectListener;
import cytaren.superversion.api.SearchHit;
import cytaren.superversion.api.SyncResult;
import cytaren.superversion.api.State;
import cytaren.superversion.api.UserTypes;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.api.comm.RemoteProject;
import cytaren.superversion.tools.PatternPathFilter;
import cytaren.superversion.tools.SuperversionUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

import org.artsProject.util.ByteVector;

/**
 * A project stored in the struct store: states (SState8), file versions (SData), users, markers,
 * work areas and the configuration row.
 */
public class ProjectImpl implements Project {
	/**
	 * Supplies the clock, the file system and the close callback.
	 */
	final SmyleImplementation manager;
	private final String name;
	final Database db;
	private final List<ProjectListener> listeners = new ArrayList<ProjectListener>();
	/**
	 * Null while not connected; changed only through setRemoteProject, which notifies the
	 * listeners.
	 */
	private RemoteProject remoteProject;
	/**
	 * Asked by remote() for a connection when none is set.
	 */
	private LoginAgent loginAgent;

	/**
	 * Wraps an existing store; a new store is filled by init().
	 */
	ProjectImpl(SmyleImplementation manager, String name, Database db) {
		this.manager = manager;
		this.name = name;
		this.db = db;
	}

	/** Fills a new project: the initial state 1.1, user admin, marker HEAD, the configuration. */
	void init() {
		// insert returns the row with its assigned ID, which the next line copies into its remote
		// ID.
		SState8 initial = db.insert(SState8.getTypeInfo(), new SState8(0, State.INITIAL, manager.clock.getTime(), 0,
				new SChangeSet3("", ""), 0, 1, 1, 0, 0, null));
		// The initial states of all copies of a project correspond without any transfer.
		db.update(SState8.getTypeInfo(), initial.remoteID(initial.id));
		db.insert(SConfig.getTypeInfo(), new SConfig());
		cmdAddUser("admin", "", UserTypes.ADMIN);
		// HEAD starts at the initial state, so a checkout of a new project updates to it.
		db.insert(SMarker.getTypeInfo(), new SMarker(0, "HEAD", initial.id));
	}

	public String getName() {
		return name;
	}

	public State getInitialState() {
		// Takes the first INITIAL row; init creates one per project.
		return new StateImpl(this, db.selectFirst(SState8.getTypeInfo(), new SState8_filter().typeEquals(State.INITIAL)));
	}

	/** The state of the given ID, or null. */
	public StateImpl getState(int id) {
		SState8 row = db.selectFirst(SState8.getTypeInfo(), new SState8_filter().idEquals(id));
		return row == null ? null : new StateImpl(this, row);
	}

	public String stateToString(State state) {
		String s = SuperversionUtil.stateToString(state);
		// Wraps the text in parentheses only when a server name is set and the state has no remote
		// ID yet.
		return isRemoteEnabled() && state.getRemoteID() == 0 ? "(" + s + ")" : s;
	}

	public Path findPath(State from, State to) {
		// Walks up from to until reaching an ancestor of from; the path goes up from from to that
		// common state, then down to to. Example: from 1.3 with ancestors [1.3, 1.2, 1.1] and to
		// 2.1 whose previous state is 1.2 give down [2.1], common 1.2 and states [1.3, 1.2, 2.1].
		List<State> up = ancestors(from), down = new ArrayList<State>();
		State common = to;
		for (; !up.contains(common); common = common.asChangedState().getPreviousState())
			down.add(0, common);
		final List<State> states = new ArrayList<State>(up.subList(0, up.indexOf(common) + 1));
		states.addAll(down);
		return new Path() {
			public List<State> getStates() {
				return states;
			}
		};
	}

	/** The state and its predecessors back to the initial state. */
	static List<State> ancestors(State state) {
		List<State> result = new ArrayList<State>();
		// Starts with state itself and stops after the first state that is not CHANGED.
		for (State s = state; s != null; s = s.getType() == State.CHANGED ? s.asChangedState().getPreviousState() : null)
			result.add(s);
		return result;
	}

	public synchronized void cmdSetMarker(String name, State state) {
		// A null state keeps the marker but leaves it unassigned (0), unlike cmdDeleteMarker.
		setMarker(name, state == null ? 0 : state.getID(), manager.clock.getTime(), getRemoteUser());
		fireMarkersMoved();
	}

	public synchronized void cmdDeleteMarker(String name) {
		// Deleting a marker that does not exist records nothing and fires no event.
		if (markerValue(name) == DELETED)
			return;
		setMarker(name, DELETED, manager.clock.getTime(), getRemoteUser());
		fireMarkersMoved();
	}

	/** The state of a marker change that deletes the marker, or of a marker that does not exist. */
	static final int DELETED = -1;

	/** The state ID of a marker, 0 if unassigned, DELETED if there is none. */
	int markerValue(String name) {
		SMarker marker = db.selectFirst(SMarker.getTypeInfo(), new SMarker_filter().nameEquals(name));
		return marker == null ? DELETED : marker.state;
	}

	/** Sets a marker to a state ID (0 for unassigned) or deletes it (DELETED), recording the change. */
	void setMarker(String name, int value, long date, String user) {
		// Read before the delete so the history row holds the transition: moving HEAD from 5 to 7
		// logs old 5 and new 7, and a new marker logs old DELETED.
		int old = markerValue(name);
		// Delete then insert keeps at most one row per name through this method.
		db.delete(SMarker.getTypeInfo(), new SMarker_filter().nameEquals(name));
		if (value != DELETED)
			db.insert(SMarker.getTypeInfo(), new SMarker(0, name, value));
		db.insert(SMarkerChange2.getTypeInfo(), new SMarkerChange2(0, date, name, old, value, user));
	}

	/** The revision of a new successor of parent: the next minor for the first, else a new major. */
	int[] nextRevision(SState8 parent) {
		// A parent without a CHANGED successor continues its line: after 1.2 comes 1.3. Otherwise
		// the new state opens a branch above the highest major of all states: with majors 1 and 2
		// in use it gets 3.1.
		if (db.select(SState8.getTypeInfo(), new SState8_filter().previousStateEquals(parent.id).typeEquals(State.CHANGED)).isEmpty())
			return new int[] { parent.major, parent.minor + 1 };
		int major = 0;
		for (SState8 s : db.select(SState8.getTypeInfo(), new SState8_filter()))
			major = Math.max(major, s.major);
		return new int[] { major + 1, 1 };
	}

	/** The contents of a file version, or null for no file. */
	DataImpl data(SFile4 file) {
		// The bytes are not read here; DataImpl loads them from the ref when first asked.
		return file == null ? null : new DataImpl(this, file.contentsDataRef, file.binary);
	}

	/** True if the file version ref is held locally. */
	boolean hasData(int ref) {
		// Positive refs count as local without a lookup; zero and negative refs need a row, which
		// for negative refs loadData inserts after a download.
		return ref > 0 || db.selectFirst(SData.getTypeInfo(), new SData_filter().idEquals(ref)) != null;
	}

	public State getMarker(String name) {
		SMarker marker = db.selectFirst(SMarker.getTypeInfo(), new SMarker_filter().nameEquals(name));
		// An unassigned marker (0) yields whatever getState(0) finds, null when no state has that
		// ID.
		return marker == null ? null : getState(marker.state);
	}

	public Map<String, Integer> getMarkerMap() {
		Map<String, Integer> result = new TreeMap<String, Integer>();
		for (SMarker marker : db.select(SMarker.getTypeInfo(), new SMarker_filter()))
			result.put(marker.name, marker.state);
		return result;
	}

	public List<MarkerHistoryEntry> getMarkerHistory(String name) {
		List<MarkerHistoryEntry> result = new ArrayList<MarkerHistoryEntry>();
		// Entries come in row ID order; a DELETED new value is reported through the deleted flag.
		for (SMarkerChange2 c : db.select(SMarkerChange2.getTypeInfo(), new SMarkerChange2_filter().markerEquals(name).orderById()))
			result.add(new MarkerHistoryEntry(getState(c.newState), c.newState == DELETED, c.user, c.date));
		return result;
	}

	public List<Merge> getMerges() {
		List<Merge> result = new ArrayList<Merge>();
		for (SMerge m : db.select(SMerge.getTypeInfo(), new SMerge_filter().orderById()))
			result.add(new Merge(getState(m.reference), getState(m.other), getState(m.target)));
		return result;
	}

	public List<SearchHit> searchHistory(String text) {
		List<SearchHit> result = new ArrayList<SearchHit>();
		// Both sides are lower-cased so the match ignores case; the contents are decoded with the
		// platform default charset.
		text = text.toLowerCase();
		for (SState8 row : db.select(SState8.getTypeInfo(), new SState8_filter().typeEquals(State.CHANGED).orderById())) {
			StateImpl state = new StateImpl(this, row);
			for (Change change : state.getChangeSet().getChanges())
				if (change.getType() != Change.DELETE && change instanceof FileChange) {
					DataImpl contents = ((FileChange) change).getContents();
					if (!contents.isBinary() && new String(contents.getBytes()).toLowerCase().contains(text))
						result.add(new SearchHit(state, change));
				}
		}
		return result;
	}

	public boolean isRemoteEnabled() {
		// Depends only on the configured server name, not on an open connection.
		return getServerName() != null;
	}

	public synchronized WorkArea cmdCheckout(String path) {
		// An already known path returns its work area without touching the disk.
		for (WorkArea workArea : getWorkAreas())
			if (workArea.getPath().equals(path))
				return workArea;
		// The directory exists before the work area row is inserted.
		manager.fs.getDirectory(path).create();
		SMarker head = db.selectFirst(SMarker.getTypeInfo(), new SMarker_filter().nameEquals("HEAD"));
		State initial = getInitialState();
		SWorkArea row = new SWorkArea(0, path, initial.getID(), "", "", "HEAD", false, true);
		WorkAreaImpl workArea = new WorkAreaImpl(this, db.insert(SWorkArea.getTypeInfo(), row).id);
		StateImpl start = head == null ? null : getState(head.state);
		// Goes to HEAD's state, or to the initial state when HEAD is missing or names no state.
		workArea.cmdUpdate(start == null ? initial : start);
		return workArea;
	}

	public List<WorkArea> getWorkAreas() {
		List<WorkArea> result = new ArrayList<WorkArea>();
		for (SWorkArea row : db.select(SWorkArea.getTypeInfo(), workAreaFilter()))
			result.add(new WorkAreaImpl(this, row.id));
		return result;
	}

	public WorkArea getWorkArea(int index) {
		// The index follows workAreaFilter order; an index out of range throws
		// IndexOutOfBoundsException.
		return getWorkAreas().get(index);
	}

	/** A filter over all meta changes, in creation order. */
	static Filter<SMetaChange> metaChangeFilter() {
		return new Filter<SMetaChange>() {
			protected SMetaChange createElement() {
				return new SMetaChange();
			}
		};
	}

	/** A filter over all work areas, in creation order. */
	static Filter<SWorkArea> workAreaFilter() {
		return new Filter<SWorkArea>() {
			protected SWorkArea createElement() {
				return new SWorkArea();
			}
		};
	}

	SConfig config() {
		// The callers here dereference the result without a null check, so the row from init must
		// exist.
		return db.selectFirst(SConfig.getTypeInfo(), new SConfig_filter());
	}

	/** Stores the configuration row. */
	void setConfig(SConfig config) {
		// Deleting all rows before the insert keeps exactly one configuration row.
		db.delete(SConfig.getTypeInfo(), new SConfig_filter());
		db.insert(SConfig.getTypeInfo(), config);
	}

	public void cmdSetServerName(String serverName) {
		setConfig(config().serverName(serverName));
	}

	public String getServerName() {
		return config().serverName;
	}

	public void cmdSetRemoteProjectName(String remoteProjectName) {
		setConfig(config().remoteProjectName(remoteProjectName));
	}

	public String getRemoteProjectName() {
		return config().remoteProjectName;
	}

	public void cmdSetRemoteUser(String remoteUser) {
		setConfig(config().remoteUser(remoteUser));
	}

	public String getRemoteUser() {
		return config().remoteUser;
	}

	public void cmdSetRemotePass(String remotePass) {
		setConfig(config().remotePass(remotePass));
	}

	public String getRemotePass() {
		return config().remotePass;
	}

	public synchronized void cmdAddUser(String name, String password, int userType) {
		// Adding an existing name replaces that user with the new password and type; the admin
		// flag follows from the type.
		db.delete(SUser.getTypeInfo(), new SUser_filter().nameEquals(name));
		db.insert(SUser.getTypeInfo(), new SUser(0, name, password, userType == UserTypes.ADMIN, userType));
	}

	private SUser user(String name) {
		return db.selectFirst(SUser.getTypeInfo(), new SUser_filter().nameEquals(name));
	}

	public List<String> getUserNames() {
		List<String> result = new ArrayList<String>();
		for (SUser user : db.select(SUser.getTypeInfo(), new SUser_filter().orderByName()))
			result.add(user.name);
		return result;
	}

	public int getUserType(String name) {
		SUser user = user(name);
		// An unknown user gets type 0.
		return user == null ? 0 : user.type;
	}

	public synchronized void cmdModifyUser(String oldName, String newName, String password, int userType) {
		SUser user = user(oldName);
		if (user == null)
			throw new SuperversionException("No user " + oldName);
		// Demoting an admin first checks that another admin remains.
		if (user.type == UserTypes.ADMIN && userType != UserTypes.ADMIN)
			checkNotLastAdmin();
		// Updates the row in place, so a rename keeps it; a null password keeps the old one.
		db.update(SUser.getTypeInfo(), user.name(newName).pass(password == null ? user.pass : password).admin(userType == UserTypes.ADMIN).type(userType));
	}

	public synchronized void cmdDeleteUser(String name) {
		// An unknown user has type 0, so the check is skipped and the delete removes nothing.
		if (getUserType(name) == UserTypes.ADMIN)
			checkNotLastAdmin();
		db.delete(SUser.getTypeInfo(), new SUser_filter().nameEquals(name));
	}

	private void checkNotLastAdmin() {
		// One or no ADMIN user left makes deleting or demoting an admin fail.
		if (db.select(SUser.getTypeInfo(), new SUser_filter().typeEquals(UserTypes.ADMIN)).size() <= 1)
			throw new DeleteLastAdminException("The last administrator must stay");
	}

	public int checkLogin(String name, String password) {
		SUser user = user(name);
		// An unknown user and a wrong password give the same exception; the stored password is
		// compared with equals.
		if (user == null || !user.pass.equals(password))
			throw new LoginException("Wrong user name or password");
		return user.type;
	}

	public void setRemoteProject(RemoteProject rp) {
		RemoteProject old = remoteProject;
		remoteProject = rp;
		// Any non-null connection fires connected, even when it replaces another; disconnected
		// fires only when going from a connection to null.
		for (ProjectListener l : new ArrayList<ProjectListener>(listeners))
			if (rp != null)
				l.connected();
			else if (old != null)
				l.disconnected();
	}

	public RemoteProject getRemoteProject() {
		return remoteProject;
	}

	public void setLoginAgent(LoginAgent agent) {
		loginAgent = agent;
	}

	/** The connection, asked of the login agent if there is none. */
	RemoteProject remote() {
		// A login is tried only without a connection and with an agent; the agent may return null,
		// leaving the project unconnected.
		if (remoteProject == null && loginAgent != null) {
			RemoteProject rp = loginAgent.login(this);
			if (rp != null)
				setRemoteProject(rp);
		}
		if (remoteProject == null)
			throw new SuperversionException(new DownloadFailedException("Not connected to the server"));
		return remoteProject;
	}

	public synchronized int getClientID() {
		SConfig config = config();
		// The server is asked only while the stored ID is 0 and a connection exists; otherwise the
		// stored value, possibly 0, is returned.
		if (config.clientID == 0 && remoteProject != null)
			try {
				setConfig(config.clientID(remoteProject.cmdCreateClientID()));
				// With a client ID, the local copies of server versions (negative IDs) are
				// dropped; loadData downloads them again when needed.
				for (SData data : db.select(SData.getTypeInfo(), new SData_filter()))
					if (data.id < 0)
						db.delete(SData.getTypeInfo(), new SData_filter().idEquals(data.id));
			} catch (RemoteException e) {
				throw new SuperversionException(e);
			}
		// Read again because setConfig replaced the row.
		return config().clientID;
	}

	public synchronized SyncResult cmdSync() {
		return new ClientSync(this).run();
	}

	public synchronized void cmdDownloadAllData() {
		// Every ref in any state's contents cache that is not held locally is fetched through
		// loadData, which keeps it under its negative ref.
		for (SState8 state : db.select(SState8.getTypeInfo(), new SState8_filter()))
			for (SFile4 file : state.contentsCache)
				if (!hasData(file.contentsDataRef))
					loadData(file.contentsDataRef);
	}

	public synchronized void cmdDetach() {
		cmdDownloadAllData();
		// the server's refs held locally become local refs; the old rows stay readable until the
		// project gets a client ID at a server again
		Map<Integer, Integer> refs = new TreeMap<Integer, Integer>();
		// Each downloaded server version is copied to a new local row with its link, mapping the
		// negative ref to the new positive ID.
		for (SData data : db.select(SData.getTypeInfo(), new SData_filter()))
			if (data.id < 0)
				refs.put(data.id, db.insert(SData.getTypeInfo(), new SData(0, data.data, data.link)).id);
		for (SState8 state : db.select(SState8.getTypeInfo(), new SState8_filter())) {
			// The state lists are rewritten in place and then stored by the update below.
			for (SFile4 file : state.contentsCache)
				if (refs.containsKey(file.contentsDataRef))
					file.contentsDataRef = refs.get(file.contentsDataRef);
			for (SChange3 change : state.changeSet.changes)
				if (change.type <= Change.MODIFY && refs.containsKey(change.newContentsDataRef))
					change.newContentsDataRef = refs.get(change.newContentsDataRef);
			// The initial state keeps its own ID as remote ID, as init set it; every other state
			// loses its remote ID and client fields.
			db.update(SState8.getTypeInfo(), state.remoteID(state.type == State.INITIAL ? state.id : 0).client(0).clientState(0));
		}
		// Fires disconnected if a connection was open.
		setRemoteProject(null);
		// Clears the server settings and client ID and sets lastClientID and lastMetaUpload to the
		// highest marker change and meta change IDs, with lastMarkerChange and lastMetaDownload
		// reset to 0.
		setConfig(config().serverName(null).remoteProjectName(null).remoteUser(null).clientID(0).lastMarkerChange(0)
				.lastClientID(ClientSync.maxId(db.select(SMarkerChange2.getTypeInfo(), new SMarkerChange2_filter())))
				.lastMetaUpload(ClientSync.maxId(db.select(SMetaChange.getTypeInfo(), metaChangeFilter()))).lastMetaDownload(0));
	}

	public void addProjectListener(ProjectListener l) {
		listeners.add(l);
	}

	public void removeProjectListener(ProjectListener l) {
		listeners.remove(l);
	}

	void fireMarkersMoved() {
		// The copy lets a listener add or remove listeners while being notified.
		for (ProjectListener l : new ArrayList<ProjectListener>(listeners))
			l.markersMoved();
	}

	void fireProjectChanged() {
		for (ProjectListener l : new ArrayList<ProjectListener>(listeners))
			l.projectChanged();
	}

	public void close() {
		manager.closed(this);
	}

	/** Stores a file version, as an xdelta against the base version where that is shorter. */
	int storeData(byte[] bytes, int base) {
		// A delta is tried only against a local base (ref above 0): a 10,000-byte file with a
		// 200-byte delta is stored as the delta linked to base, while a delta that is not shorter
		// stores the full bytes with link 0. Returns the new row ID.
		byte[] delta = base <= 0 ? null : SuperversionUtil.diffXDelta(loadData(base), bytes);
		boolean link = delta != null && delta.length < bytes.length;
		return db.insert(SData.getTypeInfo(), new SData(0, new ByteVector(link ? delta : bytes), link ? base : 0)).id;
	}

	/**
	 * The bytes of a stored file version. A negative ref is the server's version -ref, downloaded
	 * the first time it is needed and then kept under ref.
	 */
	byte[] loadData(int ref) {
		SData row = db.selectFirst(SData.getTypeInfo(), new SData_filter().idEquals(ref));
		// For a missing negative ref, e.g. -42, the server's version 42 is downloaded and stored
		// under ID -42 with link 0, so the next call finds the row.
		if (row == null && ref < 0)
			try {
				byte[] bytes = remote().loadData(-ref).data;
				db.insert(SData.getTypeInfo(), new SData(ref, new ByteVector(bytes), 0));
				return bytes;
			} catch (RemoteException e) {
				// A RemoteException drops the connection, notifying listeners, before rethrowing;
				// a DownloadFailedException keeps it.
				setRemoteProject(null);
				throw new SuperversionException(e);
			} catch (DownloadFailedException e) {
				throw new SuperversionException(e);
			}
		byte[] bytes = row.data.toByteArray();
		// A linked row holds a delta: the base is rebuilt first, recursively along the chain, then
		// the delta is applied to it.
		return row.link == 0 ? bytes : SuperversionUtil.patchXDelta(loadData(row.link), bytes);
	}

	/** Identifies file contents: the length and a CRC32 of the bytes. */
	static long fingerprint(byte[] bytes) {
		CRC32 crc = new CRC32();
		crc.update(bytes);
		// The length goes in the upper 32 bits and the 32-bit CRC in the lower: 5 bytes with CRC
		// 0x1234 give 0x0000000500001234.
		return (long) bytes.length << 32 | crc.getValue();
	}

	/** The pattern type of the first pattern that matches path, or AUTO. */
	static int patternType(List<SPattern> patterns, String path) {
		// The first match wins, so list order sets priority; an empty list gives AUTO.
		for (SPattern pattern : patterns)
			if (PatternPathFilter.wildcardMatch(pattern.path, path))
				return pattern.type;
		return PatternTypes.AUTO;
	}
}
