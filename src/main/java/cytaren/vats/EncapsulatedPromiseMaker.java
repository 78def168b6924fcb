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
     * Replaces a resolved inner promise with a fresh unresolved one on the same vat. An unresolved
     * one is kept, so its listeners hear how the next outcome turns out.
     */
    protected void reset() {
        if (promise.isResolved())
            promise = new PromiseImpl<A>(promise.getVat());
    }

}
