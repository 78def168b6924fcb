/*
 * Builds a query over SState8 values by adding to clauses, order and reverse, which are inherited
 * from Filter. Each Equals method appends a FunctionEquals clause that pairs a field function of
 * SState8 with a value. Each orderBy method appends a field function to the order list. All of
 * them return this so calls chain, and createElement supplies Filter with an empty SState8.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

import java.util.ArrayList;

public class SState8_filter extends Filter<SState8> {
	public SState8_filter idEquals(int id) {
		// Primitive arguments are boxed so they can be compared with the boxed values that the
		// field functions yield.
		clauses.add(new FunctionEquals<SState8, Integer>(this, SState8.f_id, new Integer(id)));
		return this;
	}

	public SState8_filter typeEquals(int type) {
		clauses.add(new FunctionEquals<SState8, Integer>(this, SState8.f_type, new Integer(type)));
		return this;
	}

	public SState8_filter dateEquals(long date) {
		clauses.add(new FunctionEquals<SState8, Long>(this, SState8.f_date, new Long(date)));
		return this;
	}

	public SState8_filter previousStateEquals(int previousState) {
		clauses.add(new FunctionEquals<SState8, Integer>(this, SState8.f_previousState, new Integer(previousState)));
		return this;
	}

	public SState8_filter changeSetEquals(SChangeSet3 changeSet) {
		clauses.add(new FunctionEquals<SState8, SChangeSet3>(this, SState8.f_changeSet, changeSet));
		return this;
	}

	public SState8_filter remoteIDEquals(int remoteID) {
		clauses.add(new FunctionEquals<SState8, Integer>(this, SState8.f_remoteID, new Integer(remoteID)));
		return this;
	}

	public SState8_filter majorEquals(int major) {
		clauses.add(new FunctionEquals<SState8, Integer>(this, SState8.f_major, new Integer(major)));
		return this;
	}

	public SState8_filter minorEquals(int minor) {
		clauses.add(new FunctionEquals<SState8, Integer>(this, SState8.f_minor, new Integer(minor)));
		return this;
	}

	public SState8_filter clientEquals(int client) {
		clauses.add(new FunctionEquals<SState8, Integer>(this, SState8.f_client, new Integer(client)));
		return this;
	}

	public SState8_filter clientStateEquals(int clientState) {
		clauses.add(new FunctionEquals<SState8, Integer>(this, SState8.f_clientState, new Integer(clientState)));
		return this;
	}

	public SState8_filter userEquals(String user) {
		clauses.add(new FunctionEquals<SState8, String>(this, SState8.f_user, user));
		return this;
	}

	/**
	 * Lower-cases both sides: the stored user through a Cascade with ToLowerCase, and the argument
	 * here with String.toLowerCase, which uses the default locale. A null argument throws
	 * NullPointerException at this call.
	 */
	public SState8_filter userEqualsIgnoreCase(String user) {
		clauses.add(new FunctionEquals<SState8, String>(this, new Cascade(SState8.f_user, ToLowerCase.INSTANCE), user.toLowerCase()));
		return this;
	}

	public SState8_filter contentsCacheEquals(ArrayList<SFile4> contentsCache) {
		clauses.add(new FunctionEquals<SState8, ArrayList<SFile4>>(this, SState8.f_contentsCache, contentsCache));
		return this;
	}

	public SState8_filter patternCacheEquals(ArrayList<SPattern> patternCache) {
		clauses.add(new FunctionEquals<SState8, ArrayList<SPattern>>(this, SState8.f_patternCache, patternCache));
		return this;
	}

	/**
	 * Matches on values inside the nested change set through the Cascade functions that SState8
	 * declares.
	 */
	public SState8_filter changeSet_changesEquals(ArrayList<SChange3> changes) {
		clauses.add(new FunctionEquals<SState8, ArrayList<SChange3>>(this, SState8.f_changeSet_changes, changes));
		return this;
	}

	public SState8_filter changeSet_descriptionEquals(String description) {
		clauses.add(new FunctionEquals<SState8, String>(this, SState8.f_changeSet_description, description));
		return this;
	}

	public SState8_filter changeSet_notesEquals(String notes) {
		clauses.add(new FunctionEquals<SState8, String>(this, SState8.f_changeSet_notes, notes));
		return this;
	}

	/**
	 * Appends a sort key, so keys build up in call order; there is no orderBy for changeSet or the
	 * two lists.
	 */
	public SState8_filter orderById() {
		order.add(SState8.f_id);
		return this;
	}

	public SState8_filter orderByType() {
		order.add(SState8.f_type);
		return this;
	}

	public SState8_filter orderByDate() {
		order.add(SState8.f_date);
		return this;
	}

	public SState8_filter orderByPreviousState() {
		order.add(SState8.f_previousState);
		return this;
	}

	public SState8_filter orderByRemoteID() {
		order.add(SState8.f_remoteID);
		return this;
	}

	public SState8_filter orderByMajor() {
		order.add(SState8.f_major);
		return this;
	}

	public SState8_filter orderByMinor() {
		order.add(SState8.f_minor);
		return this;
	}

	public SState8_filter orderByClient() {
		order.add(SState8.f_client);
		return this;
	}

	public SState8_filter orderByClientState() {
		order.add(SState8.f_clientState);
		return this;
	}

	public SState8_filter orderByUser() {
		order.add(SState8.f_user);
		return this;
	}

	/**
	 * Toggles rather than sets, so two calls cancel out.
	 */
	public SState8_filter reverse() {
		reverse = !reverse;
		return this;
	}

	/**
	 * Returns a fresh instance with null changeSet and user and empty lists.
	 */
	@Override
	protected SState8 createElement() {
		return new SState8();
	}
}
