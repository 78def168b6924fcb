/*
 * The mutable promise, bound to the vat that made it. fulfill or brEak store the outcome and null
 * the listener list under the object's lock. After that, new listeners are called directly instead
 * of queued. whenResolved wraps listeners registered from another vat so they run as tasks on that
 * vat. apply and applyQ chain by resolving a fresh PromiseMaker made on this promise's vat.
 */
package cytaren.vats;

import java.util.ArrayList;
import java.util.List;

class PromiseImpl<A> extends AbstractPromise<A> implements Promise<A> {
    /**
     * Its safety flag governs whenResolved, and apply and applyQ create their result promises on
     * it.
     */
    private Vat vat;

    private boolean fulfilled;

    private A value;

    private Throwable reason;

    /**
     * Pending listeners; set to null by fulfill or brEak, which is how a repeat resolution is
     * detected.
     */
    private List<PromiseListener<A>> listeners = new ArrayList<PromiseListener<A>>();

    PromiseImpl(Vat vat) {
        this.vat = vat;
    }

    public boolean isResolved() {
        return isFulfilled() || isBroken();
    }

    public synchronized boolean isFulfilled() {
        return fulfilled;
    }


    public synchronized boolean isBroken() {
        return reason != null;
    }

    public Throwable getReason() {
        return reason;
    }

    void fulfill(A newValue) {
        List<PromiseListener<A>> toNotify;
        // ensure nobody tries to resolve twice, which could be awkward...
        synchronized (this) {
            // This also rejects fulfilling after a break, since brEak nulls the list too.
            if (null == listeners) {
                throw new VatException("Trying to resolve twice");
            }
            this.fulfilled = true;
            this.value = newValue;
            toNotify = listeners;
            listeners = null;
        }

        // Listeners run outside the lock on the fulfilling thread. Wrapped listeners only enqueue
        // work on their own vat. A listener added from now on is called at once by whenResolved.
        for (PromiseListener listener : toNotify) {
            listener.fulfilled(newValue);
        }
    }

    public synchronized A getValue() {
        return value;
    }

    public void whenResolved(PromiseListener<A> listener) {
        // The caller's vat, or null when the calling thread has no current vat.
        Vat vat = Vat.hasCurrentVat() ? Vat.currentVat() : null;


        // On a vat with safety on, a call from outside any vat throws before any listener is
        // registered.
        if (this.vat.safety && vat == null) {
            throw new NotInVatException("Safety violation: whenResolved must be called from within a vat");
        }

        // A listener from a different vat is wrapped so its callback is enqueued on the caller's
        // vat. A caller on this promise's own vat, or on no vat, is called directly on the thread
        // that resolves the promise.
        if (vat != null && vat != this.vat) {
            listener = wrapListener(listener, vat);
        }

        boolean fulfilled;
        Throwable reason;
        // Reads the state and adds an unresolved promise's listener under one lock, but calls the
        // listener outside it, so listener code never runs while holding this promise's monitor.
        synchronized (this) {
            fulfilled = this.fulfilled;
            reason = this.reason;
            if (listeners != null) {
                listeners.add(listener);
                return;
            }
        }


        // Already resolved: the listener runs now on this thread, or is enqueued on its vat if it
        // was wrapped.
        if (fulfilled) {
            listener.fulfilled(value);
        } else {
            listener.broken(reason);
        }
    }

    /**
     * Returns a listener that forwards each outcome as a Runnable enqueued on target. The original
     * listener then runs from target's queue, not on the resolving thread.
     */
    private PromiseListener<A> wrapListener(final PromiseListener<A> listener, final Vat target) {
        return new PromiseListener<A>() {
            public void fulfilled(final A value) {
                target.enqueue(new Runnable() {
                    public void run() {
                        listener.fulfilled(value);
                    }
                });
            }

            public void broken(final Throwable reason) {
                target.enqueue(new Runnable() {
                    public void run() {
                        listener.broken(reason);
                    }
                });
            }
        };
    }


    public void brEak(Throwable error) {
        List<PromiseListener<A>> toNotify;
        synchronized (this) {
            // Breaking an already-broken promise returns quietly, but breaking a fulfilled one
            // throws VatException.
            if (null == listeners) {
                if (fulfilled) {
                    throw new VatException("Trying to resolve twice");
                } else {
                    return;
                }
            }
            reason = error;
            toNotify = listeners;
            listeners = null;
        }

        // Like fulfill, this drops the list under the lock to mark resolution, then notifies
        // listeners outside it.
        for (PromiseListener listener : toNotify) {
            listener.broken(error);
        }
    }

    /**
     * On fulfilment, the function's result promise is piped into the maker, which is itself a
     * listener. A break passes straight through to the maker. The returned promise belongs to this
     * promise's vat, not to the caller's.
     */
    public <B> Promise<B> apply(final Function<A, Promise<B>> function) {
        final PromiseMaker promiseMaker = vat.newPromiseMaker();

        whenResolved(new PromiseListener<A>() {

            public void fulfilled(A value) {
                VatUtil.callFunction(function, value).whenResolved(promiseMaker);
            }

            public void broken(Throwable error) {
                promiseMaker.brEak(error);
            }
        });

        return promiseMaker.getPromise();
    }

    /**
     * Same chain as apply, except the function returns a plain value that VatUtil.callFunctionQ
     * yields as a promise.
     */
    public <B> Promise<B> applyQ(final Function<A, B> function) {
        final PromiseMaker promiseMaker = vat.newPromiseMaker();

        whenResolved(new PromiseListener<A>() {

            public void fulfilled(A value) {
                VatUtil.callFunctionQ(function, value).whenResolved(promiseMaker);
            }

            public void broken(Throwable error) {
                promiseMaker.brEak(error);
            }
        });

        return promiseMaker.getPromise();

    }


    /**
     * EncapsulatedPromiseMaker.reset uses this to build a replacement promise on the same vat.
     */
    public Vat getVat() {
        return vat;
    }
}
