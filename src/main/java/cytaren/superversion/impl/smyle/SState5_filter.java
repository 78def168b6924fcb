/*
 * Builds queries over SState5 records by chaining calls on one filter object. Each ...Equals
 * method appends to the inherited clauses list a FunctionEquals that pairs this filter, one
 * SState5 accessor and the wanted value, boxing primitives first. Each orderBy method appends a
 * field accessor to the inherited order list, and reverse flips an inherited flag. Every method
 * returns this, so a chain like new SState5_filter().typeEquals(2).orderByDate() gathers all its
 * state in a single instance.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Filter;

import java.util.ArrayList;

public class SState5_filter extends Filter<SState5> {
	public SState5_filter idEquals(int id) {
		// The int is boxed so the expected value matches the Integer type parameter of the field
		// and the clause.
		clauses.add(new FunctionEquals<SState5, Integer>(this, SState5.f_id, new Integer(id)));
		return this;
	}

	public SState5_filter typeEquals(int type) {
		clauses.add(new FunctionEquals<SState5, Integer>(this, SState5.f_type, new Integer(type)));
		return this;
	}

	public SState5_filter dateEquals(long date) {
		clauses.add(new FunctionEquals<SState5, Long>(this, SState5.f_date, new Long(date)));
		return this;
	}

	public SState5_filter previousStateEquals(int previousState) {
		clauses.add(new FunctionEquals<SState5, Integer>(this, SState5.f_previousState, new Integer(previousState)));
		return this;
	}

	public SState5_filter changeSetEquals(SChangeSet3 changeSet) {
		clauses.add(new FunctionEquals<SState5, SChangeSet3>(this, SState5.f_changeSet, changeSet));
		return this;
	}

	public SState5_filter remoteIDEquals(int remoteID) {
		clauses.add(new FunctionEquals<SState5, Integer>(this, SState5.f_remoteID, new Integer(remoteID)));
		return this;
	}

	public SState5_filter majorEquals(int major) {
		clauses.add(new FunctionEquals<SState5, Integer>(this, SState5.f_major, new Integer(major)));
		return this;
	}

	public SState5_filter minorEquals(int minor) {
		clauses.add(new FunctionEquals<SState5, Integer>(this, SState5.f_minor, new Integer(minor)));
		return this;
	}

	public SState5_filter contentsCacheEquals(ArrayList<SFile3> contentsCache) {
		clauses.add(new FunctionEquals<SState5, ArrayList<SFile3>>(this, SState5.f_contentsCache, contentsCache));
		return this;
	}

	public SState5_filter ignoredPathsCacheEquals(ArrayList<String> ignoredPathsCache) {
		clauses.add(new FunctionEquals<SState5, ArrayList<String>>(this, SState5.f_ignoredPathsCache, ignoredPathsCache));
		return this;
	}

	public SState5_filter changeSet_changesEquals(ArrayList<SChange3> changes) {
		clauses.add(new FunctionEquals<SState5, ArrayList<SChange3>>(this, SState5.f_changeSet_changes, changes));
		return this;
	}

	public SState5_filter changeSet_descriptionEquals(String description) {
		clauses.add(new FunctionEquals<SState5, String>(this, SState5.f_changeSet_description, description));
		return this;
	}

	public SState5_filter changeSet_notesEquals(String notes) {
		clauses.add(new FunctionEquals<SState5, String>(this, SState5.f_changeSet_notes, notes));
		return this;
	}

	/**
	 * Each orderBy call appends to order, so orderByDate followed by orderById stores date first
	 * and id second; there is no orderBy for changeSet or the caches.
	 */
	public SState5_filter orderById() {
		order.add(SState5.f_id);
		return this;
	}

	public SState5_filter orderByType() {
		order.add(SState5.f_type);
		return this;
	}

	public SState5_filter orderByDate() {
		order.add(SState5.f_date);
		return this;
	}

	public SState5_filter orderByPreviousState() {
		order.add(SState5.f_previousState);
		return this;
	}

	public SState5_filter orderByRemoteID() {
		order.add(SState5.f_remoteID);
		return this;
	}

	public SState5_filter orderByMajor() {
		order.add(SState5.f_major);
		return this;
	}

	public SState5_filter orderByMinor() {
		order.add(SState5.f_minor);
		return this;
	}

	/**
	 * Toggles instead of setting, so reverse().reverse() leaves the flag as it was before.
	 */
	public SState5_filter reverse() {
		this.reverse = !this.reverse;
		return this;
	}
    
	/**
	 * Overrides the Filter hook with a blank SState5 from the no-argument constructor.
	 */
	protected SState5 createElement() {
		return new SState5();
	}
}
