package cytaren.superversion.impl.smyle;

import cytaren.smyle.Database;
import cytaren.smyle.meta.Struct;
import cytaren.superversion.SuperversionException;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.MarkerConflict;
import cytaren.superversion.api.MarkerSyncResult;
import cytaren.superversion.api.State;
import cytaren.superversion.api.SyncResult;
import cytaren.superversion.api.comm.ClientMarker;
import cytaren.superversion.api.comm.ClientMetaChange;
import cytaren.superversion.api.comm.ClientState;
import cytaren.superversion.api.comm.RemoteProject;
import cytaren.superversion.api.comm.ServerSyncResult;
import cytaren.superversion.tools.SuperversionUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One sync of a client project with its server: states up and down (parents first), then marker
 * changes, then description edits. The client keeps in its configuration the last server marker
 * and meta change it has seen (lastMarkerChange, lastMetaDownload) and the last local marker and
 * meta change it has sent (lastClientID, lastMetaUpload); downloaded refs are the server's,
 * negated.
 */
class ClientSync {
	private final ProjectImpl project;
	private final Database db;

	ClientSync(ProjectImpl project) {
		this.project = project;
		this.db = project.db;
	}

	/** The highest id (column 0) of the rows, or 0. */
	static int maxId(List<? extends Struct<?>> rows) {
		int max = 0;
		for (Struct<?> row : rows)
			max = Math.max(max, (Integer) row.getField(0));
		return max;
	}

	private SState8 state(int id) {
		return db.selectFirst(SState8.getTypeInfo(), new SState8_filter().idEquals(id));
	}

	/** The local copy of a server state, or null. */
	private SState8 local(int serverID) {
		return db.selectFirst(SState8.getTypeInfo(), new SState8_filter().remoteIDEquals(serverID));
	}

	/** How the server knows a local state: its server ID, or the negated local ID. */
	private int ref(int id) {
		SState8 s = state(id);
		return s == null ? 0 : s.remoteID > 0 ? s.remoteID : -id;
	}

	SyncResult run() {
		// connected first, so that a client that logs in now gets its own ID
		RemoteProject remote = project.remote();
		int clientID = project.getClientID();
		SConfig config = project.config();
		List<SState8> states = db.select(SState8.getTypeInfo(), new SState8_filter().orderById());
		int lastStateID = 0;
		List<ClientState> up = new ArrayList<ClientState>();
		for (SState8 s : states) {
			lastStateID = Math.max(lastStateID, s.remoteID);
			if (s.type == State.CHANGED && s.remoteID == 0)
				up.add(clientState(s));
		}
		Map<String, ClientMarker> markers = new TreeMap<String, ClientMarker>();
		for (SMarkerChange2 c : db.select(SMarkerChange2.getTypeInfo(), new SMarkerChange2_filter().orderById()))
			if (c.id > config.lastClientID)
				markers.put(c.marker, new ClientMarker(c.marker, c.newState == ProjectImpl.DELETED, ref(c.newState), c.date, null));
		List<SMetaChange> metas = new ArrayList<SMetaChange>();
		List<ClientMetaChange> metasUp = new ArrayList<ClientMetaChange>();
		for (SMetaChange m : db.select(SMetaChange.getTypeInfo(), ProjectImpl.metaChangeFilter()))
			if (m.id > config.lastMetaUpload) {
				metas.add(m);
				metasUp.add(new ClientMetaChange(ref(m.state), m.date, m.oldDescription, m.oldNotes, m.newDescription, m.newNotes, null));
			}
		ServerSyncResult r;
		try {
			r = remote.cmdSync(lastStateID, clientID, up, new ArrayList<ClientMarker>(markers.values()),
					config.lastMarkerChange, metasUp, config.lastMetaDownload);
		} catch (RemoteException e) {
			project.setRemoteProject(null);
			throw new SuperversionException(e);
		}

		// uploaded states take the server's ID, revision and user
		for (Map.Entry<Integer, String> e : r.uploaded.entrySet()) {
			SState8 server = SState8.fromHex(e.getValue());
			db.update(SState8.getTypeInfo(), state(e.getKey()).remoteID(server.id).major(server.major).minor(server.minor).user(server.user));
		}
		int downloaded = 0;
		for (String hex : r.states) {
			SState8 s = SState8.fromHex(hex);
			if (local(s.id) == null) {
				download(s);
				downloaded++;
			}
		}

		int markersDownloaded = 0;
		for (ClientMarker m : r.markers) {
			project.setMarker(m.name, m.deleted ? ProjectImpl.DELETED : m.state == 0 ? 0 : local(m.state).id, m.date, m.user);
			markersDownloaded++;
		}
		MarkerSyncResult markerResult = new MarkerSyncResult(markersDownloaded, r.markersUploaded);
		for (ClientMarker c : r.conflicts) {
			int value = project.markerValue(c.name);
			markerResult.getConflicts().add(new MarkerConflict(c.name, project.getState(value), c.deleted || c.state == 0 ? null
					: project.getState(local(c.state).id), value == ProjectImpl.DELETED, c.deleted));
		}

		int metasApplied = 0;
		for (ClientMetaChange d : r.metaChanges) {
			SState8 s = local(d.state);
			boolean lost = s == null;
			// of two edits of a state since the last sync, the later one wins
			for (SMetaChange m : metas)
				lost |= s != null && m.state == s.id && m.date > d.date;
			if (!lost) {
				db.insert(SMetaChange.getTypeInfo(), new SMetaChange(0, s.id, d.date, d.oldDescription, d.oldNotes, d.newDescription,
						d.newNotes, d.user));
				s.changeSet.description = d.newDescription;
				s.changeSet.notes = d.newNotes;
				db.update(SState8.getTypeInfo(), s);
				metasApplied++;
			}
		}

		project.setConfig(project.config().lastMarkerChange(r.lastMarkerID).lastMetaDownload(r.lastMetaID)
				.lastClientID(maxId(db.select(SMarkerChange2.getTypeInfo(), new SMarkerChange2_filter())))
				.lastMetaUpload(maxId(db.select(SMetaChange.getTypeInfo(), ProjectImpl.metaChangeFilter()))));
		if (downloaded + r.statesUploaded + metasApplied > 0)
			project.fireProjectChanged();
		if (markersDownloaded > 0)
			project.fireMarkersMoved();
		return new SyncResult(downloaded, r.statesUploaded, markerResult);
	}

	/** A local state for upload, with its contents as xdelta against the parent's version where shorter. */
	private ClientState clientState(SState8 s) {
		ClientState cs = new ClientState();
		cs.id = s.id;
		cs.parent = ref(s.previousState);
		SState8 copy = SState8.fromHex(s.toHex());
		List<SChange3> changes = copy.changeSet.changes;
		cs.contents = new byte[changes.size()][];
		cs.delta = new boolean[changes.size()];
		Map<String, SFile4> parentFiles = WorkAreaImpl.files(project.getState(s.previousState));
		for (int i = 0; i < changes.size(); i++) {
			SChange3 c = changes.get(i);
			if (c.type == Change.ADD || c.type == Change.MODIFY) {
				byte[] bytes = project.loadData(c.newContentsDataRef);
				SFile4 base = parentFiles.get(c.file);
				byte[] delta = base != null && project.hasData(base.contentsDataRef)
						? SuperversionUtil.diffXDelta(project.loadData(base.contentsDataRef), bytes) : null;
				cs.delta[i] = delta != null && delta.length < bytes.length;
				cs.contents[i] = cs.delta[i] ? delta : bytes;
			} else if (c.type == Change.MERGE_DONE) {
				c.newContentsDataRef = ref(c.newContentsDataRef);
				c.newFingerprint = ref((int) c.newFingerprint);
			}
		}
		cs.state = copy.toHex();
		return cs;
	}

	/** Stores a copy of a server state: local IDs for states, negated server refs for data. */
	private void download(SState8 s) {
		for (SChange3 c : s.changeSet.changes)
			if (c.type == Change.ADD || c.type == Change.MODIFY)
				c.newContentsDataRef = -c.newContentsDataRef;
			else if (c.type == Change.MERGE_DONE) {
				c.newContentsDataRef = local(c.newContentsDataRef).id;
				c.newFingerprint = local((int) c.newFingerprint).id;
			}
		for (SFile4 f : s.contentsCache)
			f.contentsDataRef = -f.contentsDataRef;
		SState8 row = db.insert(SState8.getTypeInfo(), s.remoteID(s.id).id(0).previousState(local(s.previousState).id).client(0).clientState(0));
		for (SChange3 c : row.changeSet.changes)
			if (c.type == Change.MERGE_DONE)
				db.insert(SMerge.getTypeInfo(), new SMerge(0, (int) c.newFingerprint, c.newContentsDataRef, row.id));
	}
}
