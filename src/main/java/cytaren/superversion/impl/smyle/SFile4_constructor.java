/*
 * Builds an SFile4 from any struct T by deriving each value of the record with its own Function.
 * The functions are fixed at construction, and of applies all of them to the same input.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.ComparableBoolean;
import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

public class SFile4_constructor<T extends Struct<T>> implements Function<T,SFile4> {
	private final Function<T,String> path;
	private final Function<T,Integer> contentsDataRef;
	private final Function<T,Long> fingerprint;
	private final Function<T,Integer> major;
	private final Function<T,Integer> minor;
	private final Function<T,Long> date;
	private final Function<T,ComparableBoolean> binary;

	public SFile4_constructor(
		Function<T,String> path,
		Function<T,Integer> contentsDataRef,
		Function<T,Long> fingerprint,
		Function<T,Integer> major,
		Function<T,Integer> minor,
		Function<T,Long> date,
		Function<T,ComparableBoolean> binary
	) {
		this.path = path;
		this.contentsDataRef = contentsDataRef;
		this.fingerprint = fingerprint;
		this.major = major;
		this.minor = minor;
		this.date = date;
		this.binary= binary;
	}
	
	public SFile4 of(T that) {
		// Results are passed positionally. The Integer and Long values are auto-unboxed, and the
		// flag is unwrapped with booleanValue, so a null from any function except path throws
		// NullPointerException.
		return new SFile4(
			path.of(that),
			contentsDataRef.of(that),
			fingerprint.of(that),
			major.of(that),
			minor.of(that),
			date.of(that),
			binary.of(that).booleanValue()
		);
	}
}
