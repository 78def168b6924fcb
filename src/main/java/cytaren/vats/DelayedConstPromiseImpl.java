package cytaren.vats;

/**
 * A promise for a constant that is resolved later (potentially only when it
 * is triggered)
 */
public class DelayedConstPromiseImpl<A> extends PromiseImpl<A> implements DelayedConstPromise<A> {
    private final A delayedValue;

    public DelayedConstPromiseImpl(Vat vat, A value) {
        super(vat);
        delayedValue = value;
    }

    /**
     * Fulfills with the value fixed at construction. A second trigger throws VatException because
     * fulfill refuses to resolve twice.
     */
    public void trigger() {
        fulfill(delayedValue);
    }

}
