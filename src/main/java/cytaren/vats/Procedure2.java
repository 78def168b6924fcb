package cytaren.vats;

/**
 * A two-argument procedure: run consumes an A and a B.
 */
public interface Procedure2<A, B> {

    void run(A a, B b);

}
