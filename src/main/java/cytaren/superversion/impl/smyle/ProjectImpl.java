package cytaren.superversion.impl.smyle;

import cytaren.smyle.Database;
import cytaren.smyle.meta.Filter;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.MarkerHistoryEntry;
import cytaren.superversion.api.Merge;
import cytaren.superversion.api.Path;
import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectListener;
import cytaren.superversion.api.SearchHit;
import cytaren.superversion.api.State;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.tools.SuperversionUtil;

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
	final SmyleImplementation manager;
	private final String name;
	final Database db;
	private final List<ProjectListener> listeners = new ArrayList<ProjectListener>();

	ProjectImpl(SmyleImplementation manager, String name, Database db) {
		this.manager = manager;
		this.name = name;
		this.db = db;
	}

	/** Fills a new project: the initial state 1.1, user admin, marker HEAD, the configuration. */
	void init() {
		SState8 initial = db.insert(SState8.getTypeInfo(), new SState8(0, State.INITIAL, manager.clock.getTime(), 0,
				new SChangeSet3("", ""), 0, 1, 1, 0, 0, null));
		// The initial states of all copies of a project correspond without any transfer.
		db.update(SState8.getTypeInfo(), initial.remoteID(initial.id));
		db.insert(SConfig.getTypeInfo(), new SConfig());
		cmdAddUser("admin", "", 1);
		db.insert(SMarker.getTypeInfo(), new SMarker(0, "HEAD", initial.id));
	}

	/** Converts the tables of older struct versions to the current ones. */
	void upgrade() {
		new Upgrade(db).run();
	}

	public String getName() {
		return name;
	}

	public State getInitialState() {
		return getState(db.selectFirst(SState8.getTypeInfo(), new SState8_filter().typeEquals(State.INITIAL)).id);
	}

	/** The state of the given ID, or null. */
	public StateImpl getState(int id) {
		SState8 row = db.selectFirst(SState8.getTypeInfo(), new SState8_filter().idEquals(id));
		return row == null ? null : new StateImpl(this, row);
	}

	public String stateToString(State state) {
		String s = SuperversionUtil.stateToString(state);
		return isRemoteEnabled() && state.getRemoteID() == 0 ? "(" + s + ")" : s;
	}

	public Path findPath(State from, State to) {
		List<State> up = ancestors(from), down = new ArrayList<State>();
		State common = to;
		for (; !up.contains(common); common = common.asChangedState().getPreviousState())
			down.add(0, common);
		final List<State> states = new ArrayList<State>(up.subList(0, up.indexOf(common) + 1));
		states.addAll(down);
		return () -> states;
	}

	/** The state and its predecessors back to the initial state. */
	static List<State> ancestors(State state) {
		List<State> result = new ArrayList<State>();
		for (State s = state; s != null; s = s.getType() == State.CHANGED ? s.asChangedState().getPreviousState() : null)
			result.add(s);
		return result;
	}

	public synchronized void cmdSetMarker(String name, State state) {
		int id = state == null ? 0 : state.getID();
		SMarker marker = db.selectFirst(SMarker.getTypeInfo(), new SMarker_filter().nameEquals(name));
		if (marker == null)
			marker = db.insert(SMarker.getTypeInfo(), new SMarker(0, name, id));
		recordMarkerChange(name, marker.state, id);
		db.update(SMarker.getTypeInfo(), marker.state(id));
		fireMarkersMoved();
	}

	public synchronized void cmdDeleteMarker(String name) {
		SMarker marker = db.selectFirst(SMarker.getTypeInfo(), new SMarker_filter().nameEquals(name));
		if (marker == null)
			return;
		db.delete(SMarker.getTypeInfo(), new SMarker_filter().nameEquals(name));
		recordMarkerChange(name, marker.state, DELETED);
		fireMarkersMoved();
	}

	/** The new state of a marker change that deletes the marker. */
	static final int DELETED = -1;

	private void recordMarkerChange(String name, int oldState, int newState) {
		db.insert(SMarkerChange2.getTypeInfo(), new SMarkerChange2(0, manager.clock.getTime(), name, oldState, newState, getRemoteUser()));
	}

	public State getMarker(String name) {
		SMarker marker = db.selectFirst(SMarker.getTypeInfo(), new SMarker_filter().nameEquals(name));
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
		return getServerName() != null;
	}

	public synchronized WorkArea cmdCheckout(String path) {
		for (WorkArea workArea : getWorkAreas())
			if (workArea.getPath().equals(path))
				return workArea;
		manager.fs.getDirectory(path).create();
		SMarker head = db.selectFirst(SMarker.getTypeInfo(), new SMarker_filter().nameEquals("HEAD"));
		State initial = getInitialState();
		SWorkArea row = new SWorkArea(0, path, initial.getID(), "", "", "HEAD", false, true);
		WorkAreaImpl workArea = new WorkAreaImpl(this, db.insert(SWorkArea.getTypeInfo(), row).id);
		StateImpl start = head == null ? null : getState(head.state);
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
		return db.selectFirst(SConfig.getTypeInfo(), new SConfig_filter());
	}

	/** Stores the configuration row. */
	void setConfig(SConfig config) {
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
		db.delete(SUser.getTypeInfo(), new SUser_filter().nameEquals(name));
		db.insert(SUser.getTypeInfo(), new SUser(0, name, password, userType == 1, userType));
	}

	public void addProjectListener(ProjectListener l) {
		listeners.add(l);
	}

	public void removeProjectListener(ProjectListener l) {
		listeners.remove(l);
	}

	void fireMarkersMoved() {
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
		byte[] delta = base == 0 ? null : SuperversionUtil.diffXDelta(loadData(base), bytes);
		boolean link = delta != null && delta.length < bytes.length;
		return db.insert(SData.getTypeInfo(), new SData(0, new ByteVector(link ? delta : bytes), link ? base : 0)).id;
	}

	byte[] loadData(int ref) {
		SData row = db.selectFirst(SData.getTypeInfo(), new SData_filter().idEquals(ref));
		byte[] bytes = row.data.toByteArray();
		return row.link == 0 ? bytes : SuperversionUtil.patchXDelta(loadData(row.link), bytes);
	}

	/** Identifies file contents: the length and a CRC32 of the bytes. */
	static long fingerprint(byte[] bytes) {
		CRC32 crc = new CRC32();
		crc.update(bytes);
		return (long) bytes.length << 32 | crc.getValue();
	}

	/** The pattern type of the first pattern that matches path, or AUTO. */
	static int patternType(List<SPattern> patterns, String path) {
		for (SPattern pattern : patterns)
			if (cytaren.superversion.tools.PatternPathFilter.wildcardMatch(pattern.path, path))
				return pattern.type;
		return PatternTypes.AUTO;
	}
}
