/*
 * Builds an SFile3 from any struct T by deriving each of the record's values with its own
 * Function. The functions are fixed at construction, and of applies all of them to the same input.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

public class SFile3_constructor<T extends Struct<T>> implements Function<T,SFile3> {
	private final Function<T,String> path;
	private final Function<T,Integer> contentsDataRef;
	private final Function<T,Long> fingerprint;
	private final Function<T,Integer> major;
	private final Function<T,Integer> minor;
	private final Function<T,Long> date;

	public SFile3_constructor(
		Function<T,String> path,
		Function<T,Integer> contentsDataRef,
		Function<T,Long> fingerprint,
		Function<T,Integer> major,
		Function<T,Integer> minor,
		Function<T,Long> date
	) {
		this.path = path;
		this.contentsDataRef = contentsDataRef;
		this.fingerprint = fingerprint;
		this.major = major;
		this.minor = minor;
		this.date = date;
	}
	
	public SFile3 of(T that) {
		// Results are passed positionally and auto-unboxed from Integer and Long, so a function
		// returning null for any argument except path makes this throw NullPointerException.
		return new SFile3(
			path.of(that),
			contentsDataRef.of(that),
			fingerprint.of(that),
			major.of(that),
			minor.of(that),
			date.of(that)
		);
	}
}
