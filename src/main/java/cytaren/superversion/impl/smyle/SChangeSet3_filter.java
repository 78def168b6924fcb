/*
 * Collects query criteria for SChangeSet3 records in the inherited clauses and order lists,
 * through chainable methods that return this. Only description and notes can be ordered by; the
 * change list can be matched only as a whole.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

import java.util.ArrayList;

/**
 * The view describing which substructures (columns, functions) from a structure (database table),
 * that are used, and the order and possible transformations done to those substructures
 */
public class SChangeSet3_filter
	extends Filter<SChangeSet3>
{
	public SChangeSet3_filter()
	{
	}
	/**
	 * Matches against the whole list operand through the f_changes descriptor; there is no
	 * per-entry or case-insensitive form.
	 */
	public SChangeSet3_filter changesEquals(ArrayList<SChange3> operand)
	{
		clauses.add(new Filter.FunctionEquals<SChangeSet3,ArrayList<SChange3>>(SChangeSet3_filter.this, SChangeSet3.f_changes, operand));
		return this;
	}
	public SChangeSet3_filter descriptionEquals(String operand)
	{
		clauses.add(new Filter.FunctionEquals<SChangeSet3,String>(SChangeSet3_filter.this, SChangeSet3.f_description, operand));
		return this;
	}
	/**
	 * Both sides are lowercased; a null operand throws NullPointerException at
	 * operand.toLowerCase() before any clause is added.
	 */
	public SChangeSet3_filter descriptionEqualsIgnoreCase(String operand)
	{
		clauses.add(new Filter.FunctionEquals<SChangeSet3,String>(SChangeSet3_filter.this, new Cascade<SChangeSet3,String,String>(SChangeSet3.f_description, ToLowerCase.INSTANCE), operand.toLowerCase()));
		return this;
	}
	public SChangeSet3_filter notesEquals(String operand)
	{
		clauses.add(new Filter.FunctionEquals<SChangeSet3,String>(SChangeSet3_filter.this, SChangeSet3.f_notes, operand));
		return this;
	}
	public SChangeSet3_filter notesEqualsIgnoreCase(String operand)
	{
		clauses.add(new Filter.FunctionEquals<SChangeSet3,String>(SChangeSet3_filter.this, new Cascade<SChangeSet3,String,String>(SChangeSet3.f_notes, ToLowerCase.INSTANCE), operand.toLowerCase()));
		return this;
	}
	public SChangeSet3_filter orderByDescription()
	{
		order.add(SChangeSet3.f_description);
		return this;
	}
	public SChangeSet3_filter orderByNotes()
	{
		order.add(SChangeSet3.f_notes);
		return this;
	}
	/**
	 * Toggles the inherited flag, so an even number of calls leaves it unchanged.
	 */
	public SChangeSet3_filter reverse()
	{
		reverse = ! reverse;
		return this;
	}
	/**
	 * Returns a new SChangeSet3 with default values and an empty change list on each call.
	 */
	protected SChangeSet3 createElement()
	{
		return new SChangeSet3();
	}
}
