package cytaren.vats;

/**
 * A one-argument function: get turns an A into a B.
 */
public interface Function<A, B> {

    B get(A a);

}
