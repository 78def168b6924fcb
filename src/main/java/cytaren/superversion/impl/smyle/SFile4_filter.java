/*
 * Builds a query over SFile4 records by appending match clauses to the inherited clauses list and
 * sort keys to the inherited order list. Each method returns this so that calls chain. Sort keys
 * follow call order, so the first orderBy call is the primary key. Primitive arguments are boxed
 * to match the Field type parameters.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.ComparableBoolean;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

public class SFile4_filter extends Filter<SFile4> {
	public SFile4_filter pathEquals(String value) {
		clauses.add(new FunctionEquals<SFile4,String>(this, SFile4.f_path, value));
		return this;
	}

	public SFile4_filter pathEqualsIgnoreCase(String value) {
		// Matches case-insensitively by lower-casing the stored path through a Cascade with
		// ToLowerCase and lower-casing the argument. A null value throws NullPointerException
		// here.
		clauses.add(new FunctionEquals<SFile4,String>(this, new Cascade<SFile4,String,String>(SFile4.f_path, ToLowerCase.INSTANCE), value.toLowerCase()));
		return this;
	}

	public SFile4_filter contentsDataRefEquals(int value) {
		clauses.add(new FunctionEquals<SFile4,Integer>(this, SFile4.f_contentsDataRef, new Integer(value)));
		return this;
	}

	public SFile4_filter fingerprintEquals(long value) {
		clauses.add(new FunctionEquals<SFile4,Long>(this, SFile4.f_fingerprint, new Long(value)));
		return this;
	}

	public SFile4_filter majorEquals(int value) {
		clauses.add(new FunctionEquals<SFile4,Integer>(this, SFile4.f_major, new Integer(value)));
		return this;
	}

	public SFile4_filter minorEquals(int value) {
		clauses.add(new FunctionEquals<SFile4,Integer>(this, SFile4.f_minor, new Integer(value)));
		return this;
	}

	public SFile4_filter dateEquals(long value) {
		clauses.add(new FunctionEquals<SFile4,Long>(this, SFile4.f_date, new Long(value)));
		return this;
	}

	public SFile4_filter binaryEquals(boolean value) {
		// Compares against the shared ComparableBoolean constants, because f_binary yields
		// ComparableBoolean and not a plain boolean.
		clauses.add(new FunctionEquals<SFile4,ComparableBoolean>(this, SFile4.f_binary, value?ComparableBoolean.TRUE:ComparableBoolean.FALSE));
		return this;
	}

	public SFile4_filter orderByPath() {
		order.add(SFile4.f_path);
		return this;
	}

	public SFile4_filter orderByContentsDataRef() {
		order.add(SFile4.f_contentsDataRef);
		return this;
	}

	public SFile4_filter orderByFingerprint() {
		order.add(SFile4.f_fingerprint);
		return this;
	}

	public SFile4_filter orderByMajor() {
		order.add(SFile4.f_major);
		return this;
	}

	public SFile4_filter orderByMinor() {
		order.add(SFile4.f_minor);
		return this;
	}

	public SFile4_filter orderByDate() {
		order.add(SFile4.f_date);
		return this;
	}

	public SFile4_filter orderByBinary() {
		order.add(SFile4.f_binary);
		return this;
	}

	/**
	 * Toggles instead of setting, so two calls cancel out.
	 */
	public SFile4_filter reverse() {
		reverse = !reverse;
		return this;
	}

	@Override
	protected SFile4 createElement() {
		return new SFile4();
	}
}
