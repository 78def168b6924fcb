/*
 * Promise that forwards every query, listener registration and apply call to whatever getPromise
 * returns. getPromise is called again on each call, so a subclass that swaps its inner promise
 * changes later answers. The inherited defer returns this wrapper, not the inner promise.
 */
package cytaren.vats;

public abstract class DelegatingPromise<A> extends AbstractPromise<A> implements Promise<A> {
    public abstract Promise<A> getPromise();

    public boolean isResolved() {
        return getPromise().isResolved();
    }

    public boolean isFulfilled() {
        return getPromise().isFulfilled();
    }

    public boolean isBroken() {
        return getPromise().isBroken();
    }

    public A getValue() {
        return getPromise().getValue();
    }

    public Throwable getReason() {
        return getPromise().getReason();
    }

    public void whenResolved(PromiseListener<A> listener) {
        getPromise().whenResolved(listener);
    }

    public <B> Promise<B> apply(Function<A, Promise<B>> function) {
        return getPromise().apply(function);
    }

    public <B> Promise<B> applyQ(Function<A, B> function) {
        return getPromise().applyQ(function);
    }

}
