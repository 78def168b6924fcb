/*
 * Builds a query over SFile3 records by appending match clauses to the inherited clauses list and
 * sort keys to the inherited order list. Each method returns this so that calls chain. Sort keys
 * are added in call order, so the first orderBy call is the first key. Primitive arguments are
 * boxed to match the Field type parameters.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

public class SFile3_filter extends Filter<SFile3> {
	public SFile3_filter pathEquals(String value) {
		clauses.add(new FunctionEquals<SFile3,String>(this, SFile3.f_path, value));
		return this;
	}

	public SFile3_filter pathEqualsIgnoreCase(String value) {
		// Matches case-insensitively by lower-casing the stored path through a Cascade with
		// ToLowerCase and lower-casing the argument itself. A null value throws
		// NullPointerException here.
		clauses.add(new FunctionEquals<SFile3,String>(this, new Cascade<SFile3,String,String>(SFile3.f_path, ToLowerCase.INSTANCE), value.toLowerCase()));
		return this;
	}

	public SFile3_filter contentsDataRefEquals(int value) {
		clauses.add(new FunctionEquals<SFile3,Integer>(this, SFile3.f_contentsDataRef, new Integer(value)));
		return this;
	}

	public SFile3_filter fingerprintEquals(long value) {
		clauses.add(new FunctionEquals<SFile3,Long>(this, SFile3.f_fingerprint, new Long(value)));
		return this;
	}

	public SFile3_filter majorEquals(int value) {
		clauses.add(new FunctionEquals<SFile3,Integer>(this, SFile3.f_major, new Integer(value)));
		return this;
	}

	public SFile3_filter minorEquals(int value) {
		clauses.add(new FunctionEquals<SFile3,Integer>(this, SFile3.f_minor, new Integer(value)));
		return this;
	}

	public SFile3_filter dateEquals(long value) {
		clauses.add(new FunctionEquals<SFile3,Long>(this, SFile3.f_date, new Long(value)));
		return this;
	}

	public SFile3_filter orderByPath() {
		order.add(SFile3.f_path);
		return this;
	}

	public SFile3_filter orderByContentsDataRef() {
		order.add(SFile3.f_contentsDataRef);
		return this;
	}

	public SFile3_filter orderByFingerprint() {
		order.add(SFile3.f_fingerprint);
		return this;
	}

	public SFile3_filter orderByMajor() {
		order.add(SFile3.f_major);
		return this;
	}

	public SFile3_filter orderByMinor() {
		order.add(SFile3.f_minor);
		return this;
	}

	public SFile3_filter orderByDate() {
		order.add(SFile3.f_date);
		return this;
	}

	/**
	 * Toggles instead of setting, so two calls cancel out and restore the original direction.
	 */
	public SFile3_filter reverse() {
		reverse = !reverse;
		return this;
	}

	@Override
	protected SFile3 createElement() {
		return new SFile3();
	}
}
