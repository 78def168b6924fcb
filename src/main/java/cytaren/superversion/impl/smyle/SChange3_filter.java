/*
 * Collects query criteria for SChange3 records: the equality methods add clauses to the inherited
 * clauses list and the orderBy methods append field descriptors to the inherited order list, each
 * returning this so calls chain. Clauses name fields through SChange3's static Field descriptors,
 * so the field ids used here follow that class's numbering.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

/**
 * The view describing which substructures (columns, functions) from a structure (database table),
 * that are used, and the order and possible transformations done to those substructures
 */
public class SChange3_filter
	extends Filter<SChange3>
{
	public SChange3_filter()
	{
	}
	/**
	 * Primitive operands are boxed so the clause compares against the same Integer type that the
	 * f_type descriptor yields.
	 */
	public SChange3_filter typeEquals(int operand)
	{
		clauses.add(new Filter.FunctionEquals<SChange3,Integer>(SChange3_filter.this, SChange3.f_type, new Integer(operand)));
		return this;
	}
	public SChange3_filter fileEquals(String operand)
	{
		clauses.add(new Filter.FunctionEquals<SChange3,String>(SChange3_filter.this, SChange3.f_file, operand));
		return this;
	}
	/**
	 * Compares the field's value, lowered through a Cascade with ToLowerCase, against the lowered
	 * operand, so both sides are lowercased; a null operand throws NullPointerException here when
	 * toLowerCase is called.
	 */
	public SChange3_filter fileEqualsIgnoreCase(String operand)
	{
		clauses.add(new Filter.FunctionEquals<SChange3,String>(SChange3_filter.this, new Cascade<SChange3,String,String>(SChange3.f_file, ToLowerCase.INSTANCE), operand.toLowerCase()));
		return this;
	}
	public SChange3_filter newContentsDataRefEquals(int operand)
	{
		clauses.add(new Filter.FunctionEquals<SChange3,Integer>(SChange3_filter.this, SChange3.f_newContentsDataRef, new Integer(operand)));
		return this;
	}
	public SChange3_filter newFingerprintEquals(long operand)
	{
		clauses.add(new Filter.FunctionEquals<SChange3,Long>(SChange3_filter.this, SChange3.f_newFingerprint, new Long(operand)));
		return this;
	}
	public SChange3_filter commentEquals(String operand)
	{
		clauses.add(new Filter.FunctionEquals<SChange3,String>(SChange3_filter.this, SChange3.f_comment, operand));
		return this;
	}
	public SChange3_filter commentEqualsIgnoreCase(String operand)
	{
		clauses.add(new Filter.FunctionEquals<SChange3,String>(SChange3_filter.this, new Cascade<SChange3,String,String>(SChange3.f_comment, ToLowerCase.INSTANCE), operand.toLowerCase()));
		return this;
	}
	public SChange3_filter orderByType()
	{
		order.add(SChange3.f_type);
		return this;
	}
	public SChange3_filter orderByFile()
	{
		order.add(SChange3.f_file);
		return this;
	}
	public SChange3_filter orderByNewContentsDataRef()
	{
		order.add(SChange3.f_newContentsDataRef);
		return this;
	}
	public SChange3_filter orderByNewFingerprint()
	{
		order.add(SChange3.f_newFingerprint);
		return this;
	}
	public SChange3_filter orderByComment()
	{
		order.add(SChange3.f_comment);
		return this;
	}
	/**
	 * Flips the inherited flag rather than setting it, so two calls cancel each other out.
	 */
	public SChange3_filter reverse()
	{
		reverse = ! reverse;
		return this;
	}
	/**
	 * Returns a fresh SChange3 with all default values on each call.
	 */
	protected SChange3 createElement()
	{
		return new SChange3();
	}
}
