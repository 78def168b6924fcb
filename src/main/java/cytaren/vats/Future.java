/*
 * Delegating promise that runs calculate on the first getPromise call and reuses its result after
 * that.
 */
package cytaren.vats;

public abstract class Future<A> extends DelegatingPromise<A> {

    private Promise<A> promise;

    protected abstract Promise<A> calculate();

    public Promise<A> getPromise() {
        if (promise == null) {
            promise = calculate();
        }
        return promise;
    }
}
