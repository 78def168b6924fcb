/*
 * A work area holds its current state and a list of pending changes in one row. Files on disk are
 * compared with the current state's files by fingerprint to find changes, which are stored at once
 * as pending changes with their data and become a new child state on commit. Update and merge both
 * use one three-way preview by fingerprint, of base, target and the local file, and write only the
 * non-conflicting files. A merge takes the common predecessor as base and records a MERGE_DONE
 * change that becomes an SMerge row at commit.
 */
package cytaren.superversion.impl.smyle;

import cytaren.superversion.api.AddPatternChange;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.FileHistoryEntry;
import cytaren.superversion.api.MergeDoneChange;
import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.State;
import cytaren.superversion.api.UpdateAction;
import cytaren.superversion.api.UpdateConflict;
import cytaren.superversion.api.UpdatePreview;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.filesystem.File;
import cytaren.superversion.filesystem.MutableDirectory;
import cytaren.superversion.tools.FileUtil;
import cytaren.superversion.tools.Pattern;
import cytaren.superversion.tools.Scanner;
import cytaren.superversion.tools.SuperversionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A work area of a stored project; its row is read afresh by every call.
 */
public class WorkAreaImpl implements WorkArea, PatternTypes {
	private final ProjectImpl project;
	private final int id;

	WorkAreaImpl(ProjectImpl project, int id) {
		this.project = project;
		this.id = id;
	}

	private SWorkArea row() {
		// A linear scan over all work areas; a removed work area makes every call throw.
		for (SWorkArea row : project.db.select(SWorkArea.getTypeInfo(), ProjectImpl.workAreaFilter()))
			if (row.id == id)
				return row;
		throw new IllegalStateException("No work area " + id);
	}

	private MutableDirectory dir() {
		return project.manager.fs.getDirectory(getPath());
	}

	public Project getProject() {
		return project;
	}

	public String getPath() {
		return row().dir;
	}

	public State getCurrentState() {
		return current();
	}

	private StateImpl current() {
		return project.getState(row().currentState);
	}

	/** The files of a state by path. */
	static Map<String, SFile4> files(StateImpl state) {
		Map<String, SFile4> files = new TreeMap<String, SFile4>();
		// For a path listed twice, the later entry wins.
		for (SFile4 file : state.row.contentsCache)
			files.put(file.path, file);
		return files;
	}

	/** Applies pattern changes to a pattern list: additions go to the front. */
	static List<SPattern> applyPatterns(List<SPattern> patterns, List<SChange3> changes) {
		List<SPattern> result = new ArrayList<SPattern>(patterns);
		for (SChange3 change : changes)
			if (change.type == Change.ADD_PATTERN)
				result.add(0, new SPattern(change.file, change.newContentsDataRef));
			else if (change.type == Change.REMOVE_PATTERN)
				for (SPattern pattern : result)
					if (pattern.path.equals(change.file)) {
						// Only the first pattern with that path is removed, and the break leaves
						// the loop before the changed list is iterated again.
						result.remove(pattern);
						break;
					}
		return result;
	}

	private List<SPattern> patterns() {
		// The current state's patterns with the pending pattern changes applied.
		return applyPatterns(current().row.patternCache, row().uncommittedChanges);
	}

	public List<Pattern> getPatterns() {
		List<Pattern> result = new ArrayList<Pattern>();
		for (SPattern pattern : patterns())
			result.add(new Pattern(pattern.path, pattern.type));
		return result;
	}

	public void cmdSetPatterns(List<Pattern> patterns) {
		cmdAddChanges(SuperversionUtil.comparePatternLists(getPatterns(), patterns));
	}

	public List<Change> findFileChanges() {
		MutableDirectory dir = dir();
		List<SPattern> patterns = patterns();
		Map<String, SFile4> files = files(current());
		List<Change> result = new ArrayList<Change>();
		for (String path : new Scanner(null).collectFilePaths(dir)) {
			int type = ProjectImpl.patternType(patterns, path);
			if (type == IGNORE)
				continue;
			byte[] bytes = dir.getFile(path).getContents().getBytes();
			// Removing matched paths leaves in files only those missing on disk, which become
			// DELETE changes below.
			SFile4 file = files.remove(path);
			// A file counts as changed only when its fingerprint differs; it is binary for a
			// BINARY pattern, or for AUTO when FileUtil finds binary bytes.
			if (file == null || file.fingerprint != ProjectImpl.fingerprint(bytes))
				result.add(new FileChange(file == null ? Change.ADD : Change.MODIFY, path,
						new DataImpl(bytes, type == BINARY || type == AUTO && FileUtil.isBinary(bytes)), project.data(file), ""));
		}
		for (SFile4 file : files.values())
			if (ProjectImpl.patternType(patterns, file.path) != IGNORE)
				result.add(new FileChange(Change.DELETE, file.path, null, project.data(file), ""));
		return result;
	}

	public synchronized void cmdAddChanges(List<Change> changes) {
		SWorkArea row = row();
		Map<String, SFile4> files = files(current());
		for (Change change : changes) {
			SChange3 s = new SChange3(change.getType(), change.getPath(), 0, 0, change.getComment());
			if (change instanceof DataContents && ((DataContents) change).getContents() != null) {
				byte[] bytes = ((DataContents) change).getContents().getBytes();
				SFile4 base = files.get(change.getPath());
				// The data is stored now, not at commit, with the current version's ref as base (0
				// for a new file).
				s.newContentsDataRef = project.storeData(bytes, base == null ? 0 : base.contentsDataRef);
				s.newFingerprint = ProjectImpl.fingerprint(bytes);
			} else if (change instanceof AddPatternChange)
				s.newContentsDataRef = ((AddPatternChange) change).getPatternType();
			else if (change instanceof MergeDoneChange) {
				// A merge records the merged state's id and the base state's id in these two
				// fields.
				s.newContentsDataRef = ((MergeDoneChange) change).getMerged().getID();
				s.newFingerprint = ((MergeDoneChange) change).getBase().getID();
			}
			// A change with type up to MODIFY replaces a pending one of that kind for the same
			// path, so the latest edit of a file wins; the copy allows removing while looping.
			if (s.type <= Change.MODIFY)
				for (SChange3 pending : new ArrayList<SChange3>(row.uncommittedChanges))
					if (pending.type <= Change.MODIFY && pending.file.equals(s.file))
						row.uncommittedChanges.remove(pending);
			row.uncommittedChanges.add(s);
		}
		// The whole batch is written in one update.
		project.db.update(SWorkArea.getTypeInfo(), row);
	}

	public void cmdSetDescription(String description, String notes) {
		project.db.update(SWorkArea.getTypeInfo(), row().changeSetDescription(description).changeSetNotes(notes));
	}

	public synchronized void cmdCommit() {
		SWorkArea row = row();
		StateImpl current = current();
		SState8 parent = current.row;
		int[] revision = project.nextRevision(parent);
		int major = revision[0], minor = revision[1];
		long date = project.manager.clock.getTime();
		// The patterns including pending changes decide the binary flag of the new files.
		List<SPattern> patterns = applyPatterns(parent.patternCache, row.uncommittedChanges);
		Map<String, SFile4> files = files(current);
		for (SChange3 change : row.uncommittedChanges)
			if (change.type == Change.DELETE)
				files.remove(change.file);
			else if (change.type == Change.ADD || change.type == Change.MODIFY) {
				int type = ProjectImpl.patternType(patterns, change.file);
				// For AUTO the stored data is loaded to test its bytes.
				boolean binary = type == BINARY || type == AUTO && FileUtil.isBinary(project.loadData(change.newContentsDataRef));
				files.put(change.file, new SFile4(change.file, change.newContentsDataRef, change.newFingerprint, major, minor, date, binary));
			}
		// Missing description or notes become empty strings.
		SChangeSet3 changeSet = new SChangeSet3(row.uncommittedChanges, row.changeSetDescription == null ? "" : row.changeSetDescription,
				row.changeSetNotes == null ? "" : row.changeSetNotes);
		// A local commit has no remote id, no client numbering and no user.
		SState8 state = project.db.insert(SState8.getTypeInfo(), new SState8(0, State.CHANGED, date, parent.id, changeSet, 0, major,
				minor, 0, 0, null, new ArrayList<SFile4>(files.values()), new ArrayList<SPattern>(patterns)));
		// SMerge rows need the new state's id, so they follow the insert.
		for (SChange3 change : row.uncommittedChanges)
			if (change.type == Change.MERGE_DONE)
				project.db.insert(SMerge.getTypeInfo(), new SMerge(0, (int) change.newFingerprint, change.newContentsDataRef, state.id));
		row.uncommittedChanges.clear();
		// The cleared list and reset description are written together with the new current state.
		project.db.update(SWorkArea.getTypeInfo(), row.currentState(state.id).changeSetDescription("").changeSetNotes(""));
		project.fireProjectChanged();
	}

	public UpdatePreview previewUpdate(State target) {
		return preview(current(), target);
	}

	/**
	 * What bringing the changes from base to target into the files does: a file changed between
	 * them takes target's version where the work area has base's version, else it is a conflict and
	 * the local version stays.
	 */
	private UpdatePreview preview(StateImpl base, State target) {
		UpdatePreview preview = new UpdatePreview();
		MutableDirectory dir = dir();
		// The target is reloaded for a fresh row; it must be a StateImpl for the cast.
		Map<String, SFile4> from = files(base), to = files((StateImpl) target.reload());
		TreeSet<String> paths = new TreeSet<String>(from.keySet());
		paths.addAll(to.keySet());
		for (String path : paths) {
			// For example, base 5 and target 7: a local 7 is skipped, a local 5 gets the target's
			// version and a local 9 is a conflict.
			Long b = fingerprint(from.get(path)), t = fingerprint(to.get(path));
			if (Objects.equals(b, t))
				continue;
			File file = dir.getFile(path);
			// A missing local file has no fingerprint, so a file deleted in the target and missing
			// locally is skipped.
			Long local = file == null ? null : ProjectImpl.fingerprint(file.getContents().getBytes());
			if (Objects.equals(local, t))
				continue;
			if (Objects.equals(local, b))
				preview.getActions().add(new UpdateAction(path, project.data(to.get(path))));
			else
				preview.getConflicts().add(new UpdateConflict(path, project.data(to.get(path))));
		}
		return preview;
	}

	private static Long fingerprint(SFile4 file) {
		return file == null ? null : file.fingerprint;
	}

	public synchronized void cmdUpdate(State target) {
		// The files are written before the state moves; conflicting files are left as they are.
		apply(previewUpdate(target));
		cmdPassiveUpdate(target);
	}

	/** Writes or deletes the files of the actions. */
	private void apply(UpdatePreview preview) {
		MutableDirectory dir = dir();
		for (UpdateAction action : preview.getActions())
			if (action.contents == null)
				dir.deleteFile(action.path);
			else
				dir.saveFile(action.path, action.contents.getBytes());
	}

	/** Moves to the target state; its files are downloaded, so that it can always be read. */
	public synchronized void cmdPassiveUpdate(State target) {
		// Files whose data is not yet held are loaded, so every file of the new state can be read.
		for (SFile4 file : files((StateImpl) target.reload()).values())
			if (!project.hasData(file.contentsDataRef))
				project.loadData(file.contentsDataRef);
		project.db.update(SWorkArea.getTypeInfo(), row().currentState(target.getID()));
		project.fireProjectChanged();
	}

	public UpdatePreview previewMerge(State other) {
		// Unlike an update, the base is the common predecessor rather than the current state.
		return preview(commonPredecessor(other), other);
	}

	public synchronized void cmdMerge(State other) {
		apply(previewMerge(other));
		// The merge is recorded as a pending change, so it takes effect only at the next commit.
		cmdAddChanges(Collections.<Change>singletonList(new MergeDoneChange(other, commonPredecessor(other))));
		project.fireProjectChanged();
	}

	/** The nearest state that both the current state and other succeed or are. */
	private StateImpl commonPredecessor(State other) {
		// The first of other's ancestors, in the order ProjectImpl.ancestors gives, that is also
		// an ancestor of the current state.
		List<State> mine = ProjectImpl.ancestors(current());
		for (State s : ProjectImpl.ancestors(other))
			if (mine.contains(s))
				return (StateImpl) s.reload();
		throw new IllegalStateException("No common state");
	}

	public List<FileHistoryEntry> getFileHistory(String path) {
		List<FileHistoryEntry> result = new ArrayList<FileHistoryEntry>();
		for (State s : ProjectImpl.ancestors(current()))
			if (s.getType() == State.CHANGED && s.asChangedState().getChangeSet().getChange(path) != null)
				result.add(new FileHistoryEntry(s.asChangedState(), path));
		return result;
	}

	public void reconstructFile(String path, State state) {
		SFile4 file = files((StateImpl) state.reload()).get(path);
		// A file absent from that state is deleted from the work area.
		if (file == null)
			dir().deleteFile(path);
		else
			dir().saveFile(path, project.loadData(file.contentsDataRef));
	}

	public boolean equals(Object o) {
		// Work areas are equal only for the same project object and id.
		return o instanceof WorkAreaImpl && ((WorkAreaImpl) o).project == project && ((WorkAreaImpl) o).id == id;
	}

	public int hashCode() {
		return id;
	}
}
