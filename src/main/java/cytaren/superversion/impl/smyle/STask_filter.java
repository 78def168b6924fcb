/*
 * Builds a query over STask values by chaining calls. Each *Equals method appends an equality
 * clause on one field, each orderBy method appends a field to the sort order, and reverse flips
 * the sort direction. Every method returns this filter so calls can be strung together. The clause
 * list, the order list and the reverse flag all live in the inherited Filter.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

public class STask_filter extends Filter<STask> {

    public STask_filter idEquals(int id) {
	// The int is boxed because the clause compares against the Integer that STask.f_id yields.
	clauses.add(new FunctionEquals<STask,Integer>(this, STask.f_id, new Integer(id)));
	return this;
    }
    public STask_filter dateEquals(long date) {
	clauses.add(new FunctionEquals<STask,Long>(this, STask.f_date, new Long(date)));
	return this;
    }
    public STask_filter userEquals(String user) {
	clauses.add(new FunctionEquals<STask,String>(this, STask.f_user, user));
	return this;
    }
    public STask_filter userEqualsIgnoreCase(String user) {
	// Both sides are lowercased: the stored user passes through ToLowerCase via Cascade, and the
	// argument is lowercased here. So "Alice" matches "ALICE", and a null argument throws
	// NullPointerException at this call.
	clauses.add(new FunctionEquals<STask,String>(this, new Cascade<STask,String,String>(STask.f_user, ToLowerCase.INSTANCE), user.toLowerCase()));
	return this;
    }
    public STask_filter commentEquals(String comment) {
	clauses.add(new FunctionEquals<STask,String>(this, STask.f_comment, comment));
	return this;
    }
    public STask_filter commentEqualsIgnoreCase(String comment) {
	clauses.add(new FunctionEquals<STask,String>(this, new Cascade<STask,String,String>(STask.f_comment, ToLowerCase.INSTANCE), comment.toLowerCase()));
	return this;
    }
    public STask_filter typeEquals(int type) {
	clauses.add(new FunctionEquals<STask,Integer>(this, STask.f_type, new Integer(type)));
	return this;
    }
    public STask_filter state1Equals(int state1) {
	clauses.add(new FunctionEquals<STask,Integer>(this, STask.f_state1, new Integer(state1)));
	return this;
    }
    public STask_filter state2Equals(int state2) {
	clauses.add(new FunctionEquals<STask,Integer>(this, STask.f_state2, new Integer(state2)));
	return this;
    }

    public STask_filter orderById() {
	// Fields are appended in call order, so orderByDate().orderById() lists date before id.
	order.add(STask.f_id);
	return this;
    }
    public STask_filter orderByDate() {
	order.add(STask.f_date);
	return this;
    }
    public STask_filter orderByUser() {
	order.add(STask.f_user);
	return this;
    }
    public STask_filter orderByComment() {
	order.add(STask.f_comment);
	return this;
    }
    public STask_filter orderByType() {
	order.add(STask.f_type);
	return this;
    }
    public STask_filter orderByState1() {
	order.add(STask.f_state1);
	return this;
    }
    public STask_filter orderByState2() {
	order.add(STask.f_state2);
	return this;
    }

    public STask_filter reverse() {
	// Toggles rather than sets, so two calls cancel each other out.
	reverse = !reverse;
	return this;
    }

    protected STask createElement() {
	return new STask();
    }
}
