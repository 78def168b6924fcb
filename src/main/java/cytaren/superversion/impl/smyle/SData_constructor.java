/*
 * Builds an SData from another struct by applying three stored functions to it and passing their
 * results, in id, data and link order, to SData's three-argument constructor. That constructor
 * fills the new record's own vector from the ByteVector returned.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

import org.artsProject.util.ByteVector;

public class SData_constructor<T extends Struct<T>> implements Function<T, SData> {

	private final Function<T, Integer> id;
	private final Function<T, ByteVector> data;
	private final Function<T, Integer> link;
	
	public SData_constructor(
			Function<T, Integer> id,
			Function<T, ByteVector> data,
			Function<T, Integer> link
			) {
		this.id = id;
		this.data = data;
		this.link = link;
	}
	
	/**
	 * A function that returns null for id or link throws NullPointerException when its result is
	 * unboxed to int.
	 */
	public SData of(T t) {
		return new SData(
				id.of(t),
				data.of(t),
				link.of(t)
				);
	}
	
}
