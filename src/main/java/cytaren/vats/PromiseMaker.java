/*
 * A promise that its holder can resolve directly, or pass as a listener to another promise.
 */
package cytaren.vats;

public interface PromiseMaker<A> extends Promise<A>, PromiseListener<A> {

    Promise<A> getPromise();

    void fulfill(A value);

    void brEak(Throwable reason);
}
