/*
 * Listener whose two callbacks do nothing, so a subclass can override just one.
 */
package cytaren.vats;

public class PromiseAdapter<A> implements PromiseListener<A> {

    public void fulfilled(A value) {
        //noop
    }

    public void broken(Throwable reason) {
        //noop
    }
}
