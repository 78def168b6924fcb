/*
 * A Function that builds a new SState8 from one input struct of type T. It applies thirteen
 * per-field functions to that input and passes the results, in field order, to SState8's full
 * constructor, so a derived SState8 is described as one function per field over another struct.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

import java.util.ArrayList;

public class SState8_constructor<T extends Struct<T>> implements Function<T, SState8> {
	private final Function<T, Integer> id;
	private final Function<T, Integer> type;
	private final Function<T, Long> date;
	private final Function<T, Integer> previousState;
	private final Function<T, SChangeSet3> changeSet;
	private final Function<T, Integer> remoteID;
	private final Function<T, Integer> major;
	private final Function<T, Integer> minor;
	private final Function<T, Integer> client;
	private final Function<T, Integer> clientState;
	private final Function<T, String> user;
	private final Function<T, ArrayList<SFile4>> contentsCache;
	private final Function<T, ArrayList<SPattern>> patternCache;

	public SState8_constructor(
			final Function<T, Integer> id,
			final Function<T, Integer> type,
			final Function<T, Long> date,
			final Function<T, Integer> previousState,
			final Function<T, SChangeSet3> changeSet,
			final Function<T, Integer> remoteID,
			final Function<T, Integer> major,
			final Function<T, Integer> minor,
			final Function<T, Integer> client,
			final Function<T, Integer> clientState,
			final Function<T, String> user,
			final Function<T, ArrayList<SFile4>> contentsCache,
			final Function<T, ArrayList<SPattern>> patternCache) {
		this.id = id;
		this.type = type;
		this.date = date;
		this.previousState = previousState;
		this.changeSet = changeSet;
		this.remoteID = remoteID;
		this.major = major;
		this.minor = minor;
		this.client = client;
		this.clientState = clientState;
		this.user = user;
		this.contentsCache = contentsCache;
		this.patternCache = patternCache;
	}

	/**
	 * Evaluates the functions left to right on the same input. Numeric results are unboxed for the
	 * constructor, so a function that yields null for a number throws NullPointerException. The
	 * two list results are passed to copySeq, not stored.
	 */
	@Override
	public SState8 of(final T _t) {
		return new SState8(
			id.of(_t),
			type.of(_t),
			date.of(_t),
			previousState.of(_t),
			changeSet.of(_t),
			remoteID.of(_t),
			major.of(_t),
			minor.of(_t),
			client.of(_t),
			clientState.of(_t),
			user.of(_t),
			contentsCache.of(_t),
			patternCache.of(_t));
	}
}
