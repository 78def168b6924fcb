/*
 * Builds an SChange3 from any struct T by evaluating five field functions, one per SChange3 field,
 * each given at construction and applied to the same input in of.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

/**
* Constructor for SChange3 (parameterizable for different T's)
*/
public class SChange3_constructor<T extends Struct<T>> implements Function<T,SChange3>
{
	private final Function<T,Integer>  type;
	private final Function<T,String>   file;
	private final Function<T,Integer>  newContentsDataRef;
	private final Function<T,Long>     newFingerprint;
	private final Function<T,String>   comment;

	public SChange3_constructor(Function<T,Integer> type, Function<T,String> file, Function<T,Integer> newContentsDataRef, Function<T,Long> newFingerprint, Function<T,String> comment)
	{
		this.type = type;
		this.file = file;
		this.newContentsDataRef = newContentsDataRef;
		this.newFingerprint = newFingerprint;
		this.comment = comment;
	}
	/**
	 * Fills a new empty SChange3 field by field; the Integer and Long results are unboxed on
	 * assignment, so a function returning null throws NullPointerException.
	 */
	public SChange3 of(T t)
	{
		SChange3 result = new SChange3();

		result.type = this.type.of(t);
		result.file = this.file.of(t);
		result.newContentsDataRef = this.newContentsDataRef.of(t);
		result.newFingerprint = this.newFingerprint.of(t);
		result.comment = this.comment.of(t);
		return result;
	}
}
