package cytaren.vats.util;

import cytaren.vats.Promise;

/** A stream is a sequence of values delivered one at a time from a 
 * producer to a consumer.
 */
public interface Stream<A> {
    /** Get the head value of this stream */
    
    public A getHead();
    
    /** Get the promise for the next stream.
     * Results in null when there are no more values to read.
     */
    
    public Promise<Stream<A>> getTail();
}
