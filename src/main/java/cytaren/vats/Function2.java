/*
 * Two-argument function interface computing a C from an A and a B.
 */
package cytaren.vats;

public interface Function2<A, B, C> {

    C get(A a,B b);

}
