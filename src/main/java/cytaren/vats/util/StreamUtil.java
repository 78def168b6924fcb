/*
 * Builds streams from promises: a stream holding one value, and a merge that interleaves several
 * eventual streams in the order their values arrive. mergeStreams registers one Listener on every
 * source promise. The Listener holds the single pending maker for the merged stream's next cell
 * and fulfills it with each arriving value, linked to a fresh maker.
 */
package cytaren.vats.util;

import cytaren.vats.FulfilledPromise;
import cytaren.vats.Promise;
import cytaren.vats.PromiseListener;
import cytaren.vats.PromiseMaker;
import cytaren.vats.Vat;

import java.util.List;

/** Utility functions for creating streams */

public class StreamUtil {
    /** An "instant" stream contains just a single value */
    
    public static <A> Stream<A> instantStream(A head) {
        return new Stream<A> () {
            public A getHead() { return head; }
            public Promise<Stream<A>> getTail() {
                // The tail is already resolved to null, which marks the end right after the single
                // head.
                return new FulfilledPromise<Stream<A>> (null);
            }
        };
    }
    
    /** Merge a list of streams, or what will eventually be streams.
     * Takes elements as they arrive.
     */
    
    public static <A> Promise<Stream<A>> mergeStreams(List<Promise<Stream<A>>> promises) {
        if (promises.isEmpty()) return new FulfilledPromise<Stream<A>>(null);
        
        PromiseMaker<Stream<A>> maker = Vat.currentVat().newPromiseMaker();
        
        Listener listener = new Listener<A> (maker);
        
        for (Promise<Stream<A>> promise : promises) {
                listener.listenTo(promise);
        }
        listener.go();
        return maker;
    }
    
    private static class Listener<A> implements PromiseListener<Stream<A>> {
        PromiseMaker<Stream<A>> currentPromiseMaker;
        
        public Listener(PromiseMaker<Stream<A>> maker) {
            this.currentPromiseMaker = maker;
        }
        
        // Starts at 1 so the merged promise cannot complete before go() is called
        int openPromises = 1;
        
        @Override
        public void fulfilled(final Stream<A> stream) {
            // Each source result closes one open promise, and a null result means that source has
            // ended; the merged stream ends only when none remain. For example, with sources A and
            // B the count goes 1+2=3, then go() makes it 2, a value from A makes it 1 and
            // listening to A's tail makes it 2 again, A ending makes it 1, and B ending makes it
            // 0.
            openPromises--;         
            if (stream == null) {
                if (openPromises == 0) currentPromiseMaker.fulfill(null);
                return;
            }
   
            final PromiseMaker<Stream<A>> oldPromiseMaker = currentPromiseMaker;
            final PromiseMaker<Stream<A>> newPromiseMaker 
                = Vat.currentVat().<Stream<A>>newPromiseMaker();
            
            // The new maker becomes current before the old one is fulfilled, so the next arrival
            // from any source fills the cell this value's tail points to.
            currentPromiseMaker = newPromiseMaker;
            oldPromiseMaker.fulfill(new Stream<A>() {
                public A getHead() { return stream.getHead(); }
                public Promise<Stream<A>> getTail() { return newPromiseMaker.getPromise(); }
            });
            listenTo(stream.getTail());
        }
        
        public void broken(Throwable error) {
            // An error from any source breaks the merged stream at its pending cell.
            currentPromiseMaker.brEak(error);
        }
        
        public void listenTo(Promise<Stream<A>> promise) {
            openPromises++;
            promise.whenResolved(this);
        }
        
        void go() {
            if (--openPromises == 0) currentPromiseMaker.fulfill(null);
        }
    }
}
