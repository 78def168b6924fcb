/*
 * Promise for the values of a fixed set of promises, in their original order. It fulfils once all
 * have resolved, or breaks with the first reported break. Each member's listener counts
 * resolutions and calls checkAllResolved. The constructor then calls it once more, so an empty set
 * fulfils at once with an empty list. promiseResolved is a subclass hook given each fulfilled
 * value with its index.
 */
package cytaren.vats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PromiseList<A> extends EncapsulatedPromiseMaker<List<A>> {
    private List<Promise<A>> promises = new ArrayList<Promise<A>>();

    private int numResolved = 0;

    private Throwable reason;


    public PromiseList(Collection<Promise<A>> initial) {
        // All members are added before any listener is registered. The count is therefore compared
        // with the full size, even when listeners fire immediately on already-resolved members.
        promises.addAll( initial);

        for (int i = 0; i < promises.size(); i++) {
         final   int index = i;
            promises.get(i).whenResolved(new PromiseListener<A>() {

                public void fulfilled(A value) {
                    numResolved++;
                    promiseResolved(index, value);
                    checkAllResolved();
                }

                public void broken(Throwable error) {
                    numResolved++;
                    // Only the first break's reason is kept; later breaks are counted but their
                    // reasons dropped.
                    if (reason == null) {
                        reason = error;
                    }
                    checkAllResolved();

                }

            });
        }

        checkAllResolved();
    }

    public PromiseList(Promise<A>... initial) {
        this(Arrays.asList(initial));
    }

    private void checkAllResolved() {
        if (!allResolved()) return;

        // Stops a second fulfil, which would throw VatException, if this runs again after
        // resolving.
        if (isResolved()) {
            //todo do we report something interesting when we get additional resolutions/breaks?
            return;
        }

        if (reason != null) {
            brEak(reason);
        } else {
            // Values are read from the members in list order, so the result follows the input
            // order rather than the order of resolution.
            List<A> list = new ArrayList<A>();

            for (Promise<A> promise : promises) {
                list.add(promise.getValue());
            }
            fulfill(list);
        }
    }

    private boolean allResolved() {
        return numResolved >= promises.size();
    }

    protected void promiseResolved(int index, A value) {
    }


}
