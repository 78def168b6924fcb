package cytaren.vats;

/**
 * A promise for a constant that resolves only when it is triggered.
 */
public interface DelayedConstPromise<A> extends Promise<A> {

    void trigger();

}
