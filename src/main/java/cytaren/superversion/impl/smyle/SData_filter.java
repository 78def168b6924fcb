/*
 * Builds a query over SData records in the inherited clauses and order collections, with every
 * method returning this for chaining. There are equality clauses for all three fields, but sort
 * keys only for id and link, and no case-insensitive variants.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Filter;

import org.artsProject.util.ByteVector;

public class SData_filter extends Filter<SData> {
	
	public SData_filter idEquals( int idValue ) {
		clauses.add(new Filter.FunctionEquals<SData, Integer>( this, 
			cytaren.superversion.impl.smyle.SData.f_id, 
			idValue
			));
		return this;
	}
	/**
	 * Matches on the whole byte sequence through the f_data handle.
	 */
	public SData_filter dataEquals( ByteVector dataValue ) {
		clauses.add(new Filter.FunctionEquals<SData, ByteVector>( this, 
			cytaren.superversion.impl.smyle.SData.f_data, 
			dataValue
			));
		return this;
	}
	public SData_filter linkEquals( int linkValue ) {
		clauses.add(new Filter.FunctionEquals<SData, Integer>( this, 
			cytaren.superversion.impl.smyle.SData.f_link, 
			linkValue
			));
		return this;
	}
	/**
	 * Adds id as one more sort key per call.
	 */
	public SData_filter orderById() {
		order.add( cytaren.superversion.impl.smyle.SData.f_id );
		return this;
	}
	public SData_filter orderByLink() {
		order.add( cytaren.superversion.impl.smyle.SData.f_link );
		return this;
	}
	/**
	 * Toggles the flag, so two calls cancel out.
	 */
	public SData_filter reverse() {
		reverse = !reverse;
		return this;
	}
	/**
	 * Returns a new SData with zero ints and an empty data vector.
	 */
	protected SData createElement() {
		return new SData();
	}
}
