/*
 * An already-fulfilled promise around a fixed value. It reports resolved and not broken, with a
 * null reason. Each listener is handed the value at once on the caller's thread. apply and applyQ
 * pass the function and value straight to VatUtil.
 */
package cytaren.vats;

public class FulfilledPromise<A> extends AbstractPromise<A> {
    private final A value;

    public FulfilledPromise(A value) {
        this.value = value;
    }

    public boolean isResolved() {
        return true;
    }

    public boolean isFulfilled() {
        return true;
    }

    public boolean isBroken() {
        return false;
    }

    public A getValue() {
        return value;
    }

    public Throwable getReason() {
        return null;
    }

    public void whenResolved(PromiseListener<A> listener) {
        listener.fulfilled(value);
    }

    public <B> Promise<B> apply(Function<A, Promise<B>> function) {
        return VatUtil.callFunction(function, value);
    }

    public <B> Promise<B> applyQ(Function<A, B> function) {
        return VatUtil.callFunctionQ(function, value);
    }
}
