/*
 * Builds an SFileComment from any struct T by applying three supplied functions, one per field, to
 * the same input; each call of of returns a new instance.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

public class SFileComment_constructor<T extends Struct<T>> implements Function<T, SFileComment>
{
	private final Function<T, String> path;

	private final Function<T, Long> fingerprint;

	private final Function<T, String> text;

	public SFileComment_constructor(final Function<T, String> path0, final Function<T, Long> fingerprint0, final Function<T, String> text0) {
		path = path0;
		fingerprint = fingerprint0;
		text = text0;
	}

	public SFileComment of(final T _t) {
		// A null from the fingerprint function throws NullPointerException when its Long is
		// unboxed into the long parameter.
		return new SFileComment(path.of(_t), fingerprint.of(_t), text.of(_t));
	}
}
