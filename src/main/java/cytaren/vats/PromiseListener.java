package cytaren.vats;

/**
 * Told once when a promise resolves: fulfilled with its value, or broken with the reason.
 */
public interface PromiseListener<A> {

    void fulfilled(A value);

    void broken(Throwable reason);

}
