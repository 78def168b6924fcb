/*
 * Builds SState6 values from another struct type T. Each of the twelve stored functions extracts
 * one field value from a T, and of applies all of them to the same input and passes the results to
 * the twelve-argument SState6 constructor.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

import java.util.ArrayList;

public class SState6_constructor<T extends Struct<T>> implements Function<T, SState6> {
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
	private final Function<T, ArrayList<SFile3>> contentsCache;
	private final Function<T, ArrayList<SPattern>> patternCache;

	public SState6_constructor(Function<T, Integer> id, Function<T, Integer> type, Function<T, Long> date, Function<T, Integer> previousState, Function<T, SChangeSet3> changeSet, Function<T, Integer> remoteID, Function<T, Integer> major, Function<T, Integer> minor, Function<T, Integer> client, Function<T, Integer> clientState, Function<T, ArrayList<SFile3>> contentsCache, Function<T, ArrayList<SPattern>> patternCache ) {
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
		this.contentsCache = contentsCache;
		this.patternCache = patternCache;
	}

	/**
	 * The functions run left to right in field order, and the list results are copied into the new
	 * record's own lists. A null from any Integer or Long function throws NullPointerException on
	 * unboxing.
	 */
	public SState6 of(T t) {
		return new SState6(id.of(t), type.of(t), date.of(t), previousState.of(t), changeSet.of(t), remoteID.of(t), major.of(t), minor.of(t), client.of(t), clientState.of(t), contentsCache.of(t), patternCache.of(t));
	}
}
