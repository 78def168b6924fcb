package cytaren.smyle.meta;

/**
 * A function from one value to another; used for struct columns, derived columns and row conversions.
 */
public interface Function<A, R> {
	R of(A a);
}
