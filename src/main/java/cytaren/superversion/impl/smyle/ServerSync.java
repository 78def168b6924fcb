/*
 * Runs the server half of one sync under the project's lock, in three passes that each return what
 * the client lacks. States the client uploads are stored first, so markers and description edits
 * later in the same call can name them by the negated client number. Then every server state newer
 * than lastStateID that this client did not upload is sent as hex. Marker changes are applied, or
 * reported as conflicts when the server changed the marker too, and description edits are applied
 * unless a later server edit exists. The lastMarkerID and lastMetaID in the result are the highest
 * row ids at the end, for the client's next call.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.Database;
import cytaren.superversion.DownloadFailedException;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.Permissions;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.comm.ClientMarker;
import cytaren.superversion.api.comm.ClientMetaChange;
import cytaren.superversion.api.comm.ClientState;
import cytaren.superversion.api.comm.ServerSyncResult;
import cytaren.superversion.tools.SuperversionUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The server side of a sync with one client of a project: takes the client's states (once per
 * client state), marker changes and description edits, as the user's type permits, and answers
 * with what changed on the server since the client's last sync.
 */
public class ServerSync implements Permissions {
	private final ProjectImpl project;
	private final Database db;
	private final String user;
	private final int clientID;

	/**
	 * The cast fails with a ClassCastException for a Project of another implementation.
	 */
	public ServerSync(Project project, String user, int clientID) {
		this.project = (ProjectImpl) project;
		this.db = this.project.db;
		this.user = user;
		this.clientID = clientID;
	}

	/** A new client ID of the project; the last one issued is kept in lastClientID. */
	public static int createClientID(Project p) {
		ProjectImpl project = (ProjectImpl) p;
		// Reading, incrementing and storing the counter under the project's lock keeps concurrent
		// calls through this method from reading the same last ID.
		synchronized (project) {
			SConfig config = project.config();
			project.setConfig(config.lastClientID(config.lastClientID + 1));
			return config.lastClientID;
		}
	}

	/** The bytes of a stored file version. */
	public static byte[] loadData(Project p, int ref) throws DownloadFailedException {
		ProjectImpl project = (ProjectImpl) p;
		synchronized (project) {
			// A missing row is turned into a DownloadFailedException here, before loadData is
			// reached.
			if (ref <= 0 || project.db.selectFirst(SData.getTypeInfo(), new SData_filter().idEquals(ref)) == null)
				throw new DownloadFailedException("No data " + ref);
			return project.loadData(ref);
		}
	}

	/** A state named by server ID or by the negated ID of this client's state. */
	private SState8 resolve(int ref) {
		// For example, ref 17 finds server row 17, while ref -3 finds the row this client uploaded
		// as its state 3; null when nothing matches.
		return ref > 0 ? db.selectFirst(SState8.getTypeInfo(), new SState8_filter().idEquals(ref))
				: db.selectFirst(SState8.getTypeInfo(), new SState8_filter().clientEquals(clientID).clientStateEquals(-ref));
	}

	public ServerSyncResult run(int lastStateID, List<ClientState> states, List<ClientMarker> markers, int lastMarkerID,
			List<ClientMetaChange> metas, int lastMetaID) {
		synchronized (project) {
			ServerSyncResult r = new ServerSyncResult();
			int type = project.getUserType(user);
			// Without COMMIT the uploads are skipped, but the server's states are still returned
			// below.
			if (SuperversionUtil.hasPermission(type, COMMIT))
				for (ClientState cs : states)
					accept(cs, r);
			for (SState8 s : db.select(SState8.getTypeInfo(), new SState8_filter().orderById()))
				if (s.id > lastStateID && s.client != clientID)
					r.states.add(s.toHex());

			Set<String> sent = new HashSet<String>();
			// Without SET_MARKERS an empty set is walked, so nothing is applied and sent stays
			// empty.
			for (ClientMarker m : SuperversionUtil.hasPermission(type, SET_MARKERS) ? markers : new HashSet<ClientMarker>()) {
				SState8 target = m.deleted || m.state == 0 ? null : resolve(m.state);
				// A marker on a state the server cannot resolve is dropped and not put in sent, so
				// the server's own changes to it are still returned.
				if (!m.deleted && m.state != 0 && target == null)
					continue;
				sent.add(m.name);
				// value is DELETED for a deletion, 0 for an unset marker, else the server id: a
				// marker on client state 3 stored as row 42 gives 42.
				int value = m.deleted ? ProjectImpl.DELETED : target == null ? 0 : target.id, current = project.markerValue(m.name);
				boolean changedHere = false;
				// changedHere is true when any change of this marker has an id above lastMarkerID,
				// so the server moved it since the client's last sync.
				for (SMarkerChange2 c : db.select(SMarkerChange2.getTypeInfo(), new SMarkerChange2_filter().markerEquals(m.name)))
					changedHere |= c.id > lastMarkerID;
				// Both sides changed it to different values, so the client's value is not stored
				// and the server's current one is returned; equal values do nothing.
				if (changedHere && current != value)
					r.conflicts.add(new ClientMarker(m.name, current == ProjectImpl.DELETED, Math.max(current, 0), 0, null));
				else if (!changedHere && current != value) {
					project.setMarker(m.name, value, m.date, user);
					r.markersUploaded++;
				}
			}
			// Rows come in id order and the TreeMap is keyed by marker, so each marker is reported
			// once, through its latest change.
			Map<String, SMarkerChange2> changed = new TreeMap<String, SMarkerChange2>();
			for (SMarkerChange2 c : db.select(SMarkerChange2.getTypeInfo(), new SMarkerChange2_filter().orderById()))
				if (c.id > lastMarkerID && !sent.contains(c.marker))
					changed.put(c.marker, c);
			for (SMarkerChange2 c : changed.values()) {
				// The value sent is the marker's current value, not the one recorded in the change
				// row.
				int value = project.markerValue(c.marker);
				r.markers.add(new ClientMarker(c.marker, value == ProjectImpl.DELETED, Math.max(value, 0), c.date, c.user));
			}
			r.lastMarkerID = ClientSync.maxId(db.select(SMarkerChange2.getTypeInfo(), new SMarkerChange2_filter()));

			// Ids of edits stored in this call, so they are not sent back to the client that made
			// them.
			Set<Integer> applied = new HashSet<Integer>();
			if (SuperversionUtil.hasPermission(type, COMMIT))
				for (ClientMetaChange m : metas) {
					SState8 s = resolve(m.state);
					boolean lost = s == null;
					// of two edits of a state since the client's last sync, the later one wins
					for (SMetaChange c : db.select(SMetaChange.getTypeInfo(), ProjectImpl.metaChangeFilter()))
						lost |= s != null && c.id > lastMetaID && c.state == s.id && c.date > m.date;
					if (!lost) {
						// The row returned by insert carries its stored id, which is recorded in
						// applied.
						applied.add(db.insert(SMetaChange.getTypeInfo(), new SMetaChange(0, s.id, m.date, m.oldDescription, m.oldNotes,
								m.newDescription, m.newNotes, user)).id);
						// Only a winning edit changes the state's description and notes.
						s.changeSet.description = m.newDescription;
						s.changeSet.notes = m.newNotes;
						db.update(SState8.getTypeInfo(), s);
					}
				}
			for (SMetaChange c : db.select(SMetaChange.getTypeInfo(), ProjectImpl.metaChangeFilter()))
				if (c.id > lastMetaID && !applied.contains(c.id))
					r.metaChanges.add(new ClientMetaChange(c.state, c.date, c.oldDescription, c.oldNotes, c.newDescription, c.newNotes, c.user));
			r.lastMetaID = ClientSync.maxId(db.select(SMetaChange.getTypeInfo(), ProjectImpl.metaChangeFilter()));
			return r;
		}
	}

	/**
	 * Stores an uploaded state under the server's copy of its parent, numbered in the server's tree,
	 * with the user of the session. A state this client sent before is not stored again.
	 */
	private void accept(ClientState cs, ServerSyncResult r) {
		// A repeated upload of the same client state maps to the row stored before, and the client
		// still learns its server hex.
		SState8 done = resolve(-cs.id);
		if (done != null) {
			r.uploaded.put(cs.id, done.toHex());
			return;
		}
		// The parent may be a server id or a negated client number; a parent uploaded in the same
		// call is found as long as it comes earlier in the list.
		SState8 s = SState8.fromHex(cs.state), parent = resolve(cs.parent);
		int[] revision = project.nextRevision(parent);
		Map<String, SFile4> parentFiles = WorkAreaImpl.files(new StateImpl(project, parent)), files = new TreeMap<String, SFile4>();
		for (int i = 0; i < s.changeSet.changes.size(); i++) {
			SChange3 c = s.changeSet.changes.get(i);
			if (c.type == Change.ADD || c.type == Change.MODIFY) {
				SFile4 base = parentFiles.get(c.file);
				// When delta[i] is set, contents[i] is an XDelta patch against the parent's
				// version of the file; delta and contents run parallel to the changes.
				byte[] bytes = cs.delta[i] ? SuperversionUtil.patchXDelta(project.loadData(base.contentsDataRef), cs.contents[i]) : cs.contents[i];
				c.newContentsDataRef = project.storeData(bytes, base == null ? 0 : base.contentsDataRef);
				// New and changed files take the revision numbers the server gives this state, not
				// the client's.
				files.put(c.file, new SFile4(c.file, c.newContentsDataRef, c.newFingerprint, revision[0], revision[1], s.date, false));
			} else if (c.type == Change.MERGE_DONE) {
				// MERGE_DONE changes carry state references in the client's numbering, which
				// resolve turns into server ids.
				c.newContentsDataRef = resolve(c.newContentsDataRef).id;
				c.newFingerprint = resolve((int) c.newFingerprint).id;
			}
		}
		for (int i = 0; i < s.contentsCache.size(); i++) {
			SFile4 f = s.contentsCache.get(i), changed = files.get(f.path);
			// Unchanged files take the parent's server entry; changed ones take the new entry but
			// keep the client's binary flag and date.
			s.contentsCache.set(i, changed == null ? parentFiles.get(f.path) : changed.binary(f.binary).date(f.date));
		}
		// Setting client and clientState here is what lets resolve(-cs.id) find this row later.
		SState8 row = db.insert(SState8.getTypeInfo(), s.id(0).previousState(parent.id).remoteID(0).major(revision[0]).minor(revision[1])
				.client(clientID).clientState(cs.id).user(user));
		// The SMerge rows are written after the insert because they need the new state's id.
		for (SChange3 c : row.changeSet.changes)
			if (c.type == Change.MERGE_DONE)
				db.insert(SMerge.getTypeInfo(), new SMerge(0, (int) c.newFingerprint, c.newContentsDataRef, row.id));
		r.uploaded.put(cs.id, row.toHex());
		r.statesUploaded++;
	}
}
