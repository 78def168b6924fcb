/*
 * An already-broken promise holding a fixed failure reason. It reports resolved and broken, and
 * has no value. Each listener's broken method is called at once on the caller's thread. apply and
 * applyQ return new broken promises with the same reason, without ever running the function.
 */
package cytaren.vats;

public class BrokenPromise<A> extends AbstractPromise<A> implements Promise<A> {
    private final Throwable reason;

    public BrokenPromise(Throwable reason) {
        this.reason = reason;
    }

    public boolean isResolved() {
        return true;
    }

    public boolean isFulfilled() {
        return false;
    }

    public boolean isBroken() {
        return true;
    }

    public A getValue() {
        return null;
    }

    public Throwable getReason() {
        return reason;
    }


    public void whenResolved(PromiseListener<A> listener) {

        listener.broken(reason);

    }

    public <B> Promise<B> apply(Function<A, Promise<B>> function) {
        return new BrokenPromise<B>(reason);

    }

    public <B> Promise<B> applyQ(Function<A, B> function) {
        return new BrokenPromise<B>(reason);
    }

}
