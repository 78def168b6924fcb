/*
 * Builds an SChangeSet3 from any struct T through three field functions, one each for the change
 * list, the description and the notes.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

import java.util.ArrayList;

/**
* Constructor for SChangeSet3 (parameterizable for different T's)
*/
public class SChangeSet3_constructor<T extends Struct<T>> implements Function<T,SChangeSet3>
{
	private final Function<T,ArrayList<SChange3>>  changes;
	private final Function<T,String>               description;
	private final Function<T,String>               notes;

	public SChangeSet3_constructor(Function<T,ArrayList<SChange3>> changes, Function<T,String> description, Function<T,String> notes)
	{
		this.changes = changes;
		this.description = description;
		this.notes = notes;
	}
	/**
	 * The three-argument constructor fills the result's own final list through MCOP.copySeq
	 * instead of keeping the returned list object.
	 */
	public SChangeSet3 of(T t)
	{
		return new SChangeSet3(this.changes.of(t), this.description.of(t), this.notes.of(t));
	}
}
