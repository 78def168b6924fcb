/*
 * Chains query conditions over SState6 records on a single filter instance. Equality methods
 * append to the inherited clauses list a FunctionEquals that pairs this filter, one SState6.f_
 * accessor and the expected value. The orderBy methods append accessors to the inherited order
 * list, and reverse flips the inherited flag. Compared with the SState5 filter, it adds client,
 * clientState and patternCache. Each method returns this, so conditions gather across calls.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Filter;

import java.util.ArrayList;

public class SState6_filter extends Filter<SState6> {
	public SState6_filter idEquals(int id) {
		// Primitives are boxed so the expected value matches the Integer or Long type parameter of
		// the field.
		clauses.add(new FunctionEquals<SState6, Integer>(this, SState6.f_id, new Integer(id)));
		return this;
	}

	public SState6_filter typeEquals(int type) {
		clauses.add(new FunctionEquals<SState6, Integer>(this, SState6.f_type, new Integer(type)));
		return this;
	}

	public SState6_filter dateEquals(long date) {
		clauses.add(new FunctionEquals<SState6, Long>(this, SState6.f_date, new Long(date)));
		return this;
	}

	public SState6_filter previousStateEquals(int previousState) {
		clauses.add(new FunctionEquals<SState6, Integer>(this, SState6.f_previousState, new Integer(previousState)));
		return this;
	}

	public SState6_filter changeSetEquals(SChangeSet3 changeSet) {
		clauses.add(new FunctionEquals<SState6, SChangeSet3>(this, SState6.f_changeSet, changeSet));
		return this;
	}

	public SState6_filter remoteIDEquals(int remoteID) {
		clauses.add(new FunctionEquals<SState6, Integer>(this, SState6.f_remoteID, new Integer(remoteID)));
		return this;
	}

	public SState6_filter majorEquals(int major) {
		clauses.add(new FunctionEquals<SState6, Integer>(this, SState6.f_major, new Integer(major)));
		return this;
	}

	public SState6_filter minorEquals(int minor) {
		clauses.add(new FunctionEquals<SState6, Integer>(this, SState6.f_minor, new Integer(minor)));
		return this;
	}

	/**
	 * client and clientState are field numbers 8 and 9 of SState6, and each has both an equality
	 * method and an ordering method here.
	 */
	public SState6_filter clientEquals(int client) {
		clauses.add(new FunctionEquals<SState6, Integer>(this, SState6.f_client, new Integer(client)));
		return this;
	}

	public SState6_filter clientStateEquals(int clientState) {
		clauses.add(new FunctionEquals<SState6, Integer>(this, SState6.f_clientState, new Integer(clientState)));
		return this;
	}

	public SState6_filter contentsCacheEquals(ArrayList<SFile3> contentsCache) {
		clauses.add(new FunctionEquals<SState6, ArrayList<SFile3>>(this, SState6.f_contentsCache, contentsCache));
		return this;
	}

	public SState6_filter patternCacheEquals(ArrayList<SPattern> patternCache) {
		clauses.add(new FunctionEquals<SState6, ArrayList<SPattern>>(this, SState6.f_patternCache, patternCache));
		return this;
	}

	/**
	 * The changeSet_ methods compare through cascades that first read changeSet and then a field
	 * of the nested SChangeSet3, so a record matches on its change set's changes, description or
	 * notes.
	 */
	public SState6_filter changeSet_changesEquals(ArrayList<SChange3> changes) {
		clauses.add(new FunctionEquals<SState6, ArrayList<SChange3>>(this, SState6.f_changeSet_changes, changes));
		return this;
	}

	public SState6_filter changeSet_descriptionEquals(String description) {
		clauses.add(new FunctionEquals<SState6, String>(this, SState6.f_changeSet_description, description));
		return this;
	}

	public SState6_filter changeSet_notesEquals(String notes) {
		clauses.add(new FunctionEquals<SState6, String>(this, SState6.f_changeSet_notes, notes));
		return this;
	}

	/**
	 * Calls append in order, so orderByClient().orderById() stores client before id; there is no
	 * ordering for changeSet or the two cache lists.
	 */
	public SState6_filter orderById() {
		order.add(SState6.f_id);
		return this;
	}

	public SState6_filter orderByType() {
		order.add(SState6.f_type);
		return this;
	}

	public SState6_filter orderByDate() {
		order.add(SState6.f_date);
		return this;
	}

	public SState6_filter orderByPreviousState() {
		order.add(SState6.f_previousState);
		return this;
	}

	public SState6_filter orderByRemoteID() {
		order.add(SState6.f_remoteID);
		return this;
	}

	public SState6_filter orderByMajor() {
		order.add(SState6.f_major);
		return this;
	}

	public SState6_filter orderByMinor() {
		order.add(SState6.f_minor);
		return this;
	}

	public SState6_filter orderByClient() {
		order.add(SState6.f_client);
		return this;
	}

	public SState6_filter orderByClientState() {
		order.add(SState6.f_clientState);
		return this;
	}

	/**
	 * Toggles, so an even number of calls leaves the flag unchanged.
	 */
	public SState6_filter reverse() {
		this.reverse = !this.reverse;
		return this;
	}
    
	/**
	 * Overrides the Filter hook with a blank SState6 from the no-argument constructor, with empty
	 * caches and a null changeSet.
	 */
	protected SState6 createElement() {
		return new SState6();
	}
}
