package cytaren.smyle.meta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A query over rows of T: clauses that all must hold, order keys (earlier keys take precedence,
 * nulls first) and a reverse flag.
 */
public abstract class Filter<T extends Struct<T>> {
	protected final List<FunctionEquals<T, ?>> clauses = new ArrayList<FunctionEquals<T, ?>>();
	protected final List<Function<T, ?>> order = new ArrayList<Function<T, ?>>();
	protected boolean reverse;

	/** A fresh blank row. */
	protected abstract T createElement();

	public boolean matches(T row) {
		for (FunctionEquals<T, ?> clause : clauses)
			if (!clause.matches(row))
				return false;
		return true;
	}

	/** The matching rows in the filter's order. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<T> select(Collection<T> rows) {
		List<T> result = new ArrayList<T>();
		for (T row : rows)
			if (matches(row))
				result.add(row);
		Collections.sort(result, new Comparator<T>() {
			public int compare(T a, T b) {
				for (Function<T, ?> key : order) {
					Comparable x = (Comparable) key.of(a), y = (Comparable) key.of(b);
					int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
					if (c != 0)
						return c;
				}
				return 0;
			}
		});
		if (reverse)
			Collections.reverse(result);
		return result;
	}

	/** Holds when function gives value for a row. */
	public static class FunctionEquals<T, V> {
		private final Function<T, V> function;
		private final V value;

		public FunctionEquals(Filter<?> filter, Function<T, V> function, V value) {
			this.function = function;
			this.value = value;
		}

		public boolean matches(T row) {
			V v = function.of(row);
			return v == null ? value == null : v.equals(value);
		}
	}
}
