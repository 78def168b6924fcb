/*
 * Builds a query over SUser values by chaining calls. Each *Equals method adds an equality clause
 * on one field, each orderBy method appends a field to the sort order, and reverse flips the
 * direction. The state is kept in the inherited Filter, and every call returns this filter.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.ComparableBoolean;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

public class SUser_filter extends Filter<SUser> {

    public SUser_filter idEquals(int id) {
	clauses.add(new FunctionEquals<SUser,Integer>(this, SUser.f_id, new Integer(id)));
	return this;
    }
    public SUser_filter nameEquals(String name) {
	clauses.add(new FunctionEquals<SUser,String>(this, SUser.f_name, name));
	return this;
    }
    public SUser_filter nameEqualsIgnoreCase(String name) {
	// Lowercases both sides: the stored name goes through Cascade with ToLowerCase, and the
	// argument is lowercased here. So "Bob" matches "bob", and a null argument throws
	// NullPointerException.
	clauses.add(new FunctionEquals<SUser,String>(this, new Cascade<SUser,String,String>(SUser.f_name, ToLowerCase.INSTANCE), name.toLowerCase()));
	return this;
    }
    public SUser_filter passEquals(String pass) {
	clauses.add(new FunctionEquals<SUser,String>(this, SUser.f_pass, pass));
	return this;
    }
    public SUser_filter passEqualsIgnoreCase(String pass) {
	clauses.add(new FunctionEquals<SUser,String>(this, new Cascade<SUser,String,String>(SUser.f_pass, ToLowerCase.INSTANCE), pass.toLowerCase()));
	return this;
    }
    public SUser_filter adminEquals(boolean admin) {
	// Wraps the boolean in the same ComparableBoolean constants that SUser.getField returns for
	// index 3, so the clause compares like with like.
	clauses.add(new FunctionEquals<SUser,ComparableBoolean>(this, SUser.f_admin, admin ? ComparableBoolean.TRUE : ComparableBoolean.FALSE));
	return this;
    }
    public SUser_filter typeEquals(int type) {
	clauses.add(new FunctionEquals<SUser,Integer>(this, SUser.f_type, new Integer(type)));
	return this;
    }

    public SUser_filter orderById() {
	order.add(SUser.f_id);
	return this;
    }
    public SUser_filter orderByName() {
	order.add(SUser.f_name);
	return this;
    }
    public SUser_filter orderByPass() {
	order.add(SUser.f_pass);
	return this;
    }
    public SUser_filter orderByAdmin() {
	order.add(SUser.f_admin);
	return this;
    }
    public SUser_filter orderByType() {
	order.add(SUser.f_type);
	return this;
    }

    /**
     * Flips the current direction, so calling it twice restores the original order.
     */
    public SUser_filter reverse() {
	reverse = !reverse;
	return this;
    }

    protected SUser createElement() {
	return new SUser();
    }
}
