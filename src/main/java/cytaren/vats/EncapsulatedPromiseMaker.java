package cytaren.vats;

/**
 * Acts as its inner promise but keeps fulfill and brEak protected, so only subclasses can resolve
 * it.
 */
public class EncapsulatedPromiseMaker<A> extends DelegatingPromise<A> {
    private PromiseImpl<A> promise;

    protected EncapsulatedPromiseMaker() {
        this(Vat.currentVat());
    }

    protected EncapsulatedPromiseMaker(Vat vat) {
        promise = new PromiseImpl<A>(vat);
    }

    public Promise<A> getPromise() {
        return promise;
    }

    protected void fulfill(A value) {
        promise.fulfill(value);
    }

    protected void brEak(Throwable reason) {
        promise.brEak(reason);
    }

    /**
     * Replaces the inner promise with a fresh unresolved one on the same vat. Listeners on the old
     * promise stay with it.
     */
    protected void reset() {
        //todo this isnt quite right
        promise = new PromiseImpl<A>(promise.getVat());
    }

}
