/*
 * Base promise whose defer returns itself as the result of a task scheduled later on the current
 * vat.
 */
package cytaren.vats;

import cytaren.util.IRunnable;

public abstract class AbstractPromise<A> implements Promise<A> {
    public Promise<A> defer() {
        return Vat.currentVat().later(new IRunnable<Promise<A>>() { public Promise<A> run() {
            return AbstractPromise.this; }});
    }
}
