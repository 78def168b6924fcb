/*
 * Contract for a value that may arrive later or fail. It covers state queries, an outcome
 * listener, chaining and deferral.
 */
package cytaren.vats;

public interface Promise<A> {

    public boolean isResolved();

    public boolean isFulfilled();

    public boolean isBroken();

    public A getValue();

    public Throwable getReason();

    public void whenResolved(PromiseListener<A> listener);

    /**
     * The function given to apply yields a promise, while applyQ's function yields a plain value.
     */
    public <B> Promise<B> apply(Function<A, Promise<B>> function);


    // todo do we really need this at all? 
    public <B> Promise<B> applyQ(Function<A, B> function);


    public Promise<A> defer();
}
