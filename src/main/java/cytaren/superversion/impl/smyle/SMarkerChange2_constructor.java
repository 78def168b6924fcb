/*
 * Builds an SMarkerChange2 from any struct T by applying six supplied functions, one per field, to
 * the same input, so each call of of returns a new instance filled from that input.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

public class SMarkerChange2_constructor<T extends Struct<T>> implements Function<T, SMarkerChange2>
{
	private final Function<T, Integer> id;

	private final Function<T, Long> date;

	private final Function<T, String> marker;

	private final Function<T, Integer> oldState;

	private final Function<T, Integer> newState;

	private final Function<T, String> user;

	public SMarkerChange2_constructor(final Function<T, Integer> id0, final Function<T, Long> date0, final Function<T, String> marker0, final Function<T, Integer> oldState0, final Function<T, Integer> newState0, final Function<T, String> user0) {
		id = id0;
		date = date0;
		marker = marker0;
		oldState = oldState0;
		newState = newState0;
		user = user0;
	}

	public SMarkerChange2 of(final T _t) {
		// Java evaluates arguments left to right, so the functions run in field order; a null
		// Integer or Long result throws NullPointerException when unboxed into an int or long
		// parameter, while null strings pass through.
		return new SMarkerChange2(id.of(_t), date.of(_t), marker.of(_t), oldState.of(_t), newState.of(_t), user.of(_t));
	}
}
