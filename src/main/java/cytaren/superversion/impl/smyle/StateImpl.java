/*
 * Wraps one state row read when the object was made, so its getters show that row even if the
 * database changes later. Queries that follow the tree, such as successors, the previous state and
 * the description history, go to the database on every call. Two objects are equal when they share
 * the manager, the project name and the row id, and the hash is the row id, so it agrees with
 * equals.
 */
package cytaren.superversion.impl.smyle;

import cytaren.superversion.api.ChangeSet;
import cytaren.superversion.api.MetaChange;
import cytaren.superversion.api.State;
import cytaren.superversion.filesystem.Directory;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored state, read when the object was made.
 */
public class StateImpl implements State.Changed {
	final ProjectImpl project;
	final SState8 row;

	StateImpl(ProjectImpl project, SState8 row) {
		this.project = project;
		this.row = row;
	}

	public int getID() {
		return row.id;
	}

	public int getRemoteID() {
		return row.remoteID;
	}

	public int getType() {
		return row.type;
	}

	public long getDate() {
		return row.date;
	}

	public String getUser() {
		return row.user;
	}

	public int[] getRevision() {
		return new int[] { row.major, row.minor };
	}

	public List<State.Changed> getSuccessors() {
		List<State.Changed> result = new ArrayList<State.Changed>();
		// Only CHANGED successors are listed, ordered by major and then minor revision.
		for (SState8 s : project.db.select(SState8.getTypeInfo(),
				new SState8_filter().previousStateEquals(row.id).typeEquals(CHANGED).orderByMajor().orderByMinor()))
			result.add(new StateImpl(project, s));
		return result;
	}

	public State.Changed asChangedState() {
		// A state of any other type gives null, which callers must check.
		return row.type == CHANGED ? this : null;
	}

	public boolean isSuccessorOf(State other) {
		// Only the parent link is compared, so a state two steps down is not a successor.
		return row.type == CHANGED && row.previousState == other.getID();
	}

	public Directory asDirectory() {
		// The empty prefix makes the whole file list the root directory.
		return new StateDirectory(project, row.contentsCache, "");
	}

	public State reload() {
		return project.getState(row.id);
	}

	public ChangeSet getChangeSet() {
		StateImpl previous = project.getState(row.previousState);
		// With no previous state, an empty file list is the base, so every file of this state
		// counts as new.
		return new ChangeSetImpl(project, row.changeSet, row.contentsCache,
				previous == null ? new ArrayList<SFile4>() : previous.row.contentsCache);
	}

	public List<MetaChange> getMetaHistory() {
		List<MetaChange> result = new ArrayList<MetaChange>();
		// All meta changes are read and filtered by state id in memory, keeping the filter's
		// order.
		for (final SMetaChange m : project.db.select(SMetaChange.getTypeInfo(), ProjectImpl.metaChangeFilter()))
			if (m.state == row.id)
				result.add(new MetaChange() {
					public String getOldDescription() {
						return m.oldDescription;
					}

					public String getNewDescription() {
						return m.newDescription;
					}

					public String getOldNotes() {
						return m.oldNotes;
					}

					public String getNewNotes() {
						return m.newNotes;
					}

					public long getDate() {
						return m.date;
					}

					public String getUser() {
						return m.user;
					}
				});
		return result;
	}

	public void cmdChangeDescriptionAndNotes(String description, String notes) {
		// The row and change set are read afresh so that the recorded old description and notes
		// are the stored ones, not this object's copy.
		SState8 s = project.getState(row.id).row;
		ChangeSet old = project.getState(row.id).getChangeSet();
		project.db.insert(SMetaChange.getTypeInfo(), new SMetaChange(0, s.id, project.manager.clock.getTime(),
				old.getDescription(), old.getNotes(), description, notes, project.getRemoteUser()));
		s.changeSet.description = description;
		s.changeSet.notes = notes;
		project.db.update(SState8.getTypeInfo(), s);
		project.fireProjectChanged();
	}

	public State getPreviousState() {
		return project.getState(row.previousState);
	}

	public boolean equals(Object o) {
		// Project names are compared only within the same manager, so states of equally named
		// projects of two managers differ.
		return o instanceof StateImpl && ((StateImpl) o).project.manager == project.manager
				&& ((StateImpl) o).project.getName().equals(project.getName()) && ((StateImpl) o).row.id == row.id;
	}

	public int hashCode() {
		return row.id;
	}

	public String toString() {
		return project.stateToString(this);
	}
}
