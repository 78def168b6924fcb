package cytaren.smyle.meta;

/**
 * Applies second to the result of first; null when first gives null.
 */
public class Cascade<T, M, R> implements Function<T, R> {
	private final Function<T, M> first;
	private final Function<M, R> second;

	public Cascade(Function<T, M> first, Function<M, R> second) {
		this.first = first;
		this.second = second;
	}

	public R of(T t) {
		M m = first.of(t);
		return m == null ? null : second.of(m);
	}
}
