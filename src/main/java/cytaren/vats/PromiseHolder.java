/*
 * Promise that resolves with the outcome of whichever promise was last passed to setPromise.
 */
package cytaren.vats;

public class PromiseHolder<A> extends EncapsulatedPromiseMaker<A> {

    Promise<A> promise;


    public void setPromise(final Promise<A> newPromise) {
        // reset swaps in a fresh inner promise if the earlier one already resolved, so the new
        // outcome can still be delivered.
        reset();
        promise = newPromise;
        newPromise.whenResolved(new PromiseListener<A>() {

            public void fulfilled(A value) {
                // The identity check drops a late result from a promise that has since been
                // replaced.
                if (promise == newPromise) fulfill(value);
            }

            public void broken(Throwable reason) {
                if (promise == newPromise) brEak(reason);
            }
        });
    }


}
