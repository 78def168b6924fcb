/*
 * Builds an STask from any struct type T by evaluating seven supplied functions on one source
 * value, one function per STask constructor argument.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

public class STask_constructor<T extends Struct<T>> implements Function<T, STask> {

    private final Function<T,Integer> id;
    private final Function<T,Long> date;
    private final Function<T,String> user;
    private final Function<T,String> comment;
    private final Function<T,Integer> type;
    private final Function<T,Integer> state1;
    private final Function<T,Integer> state2;

    public STask_constructor(Function<T,Integer> id, Function<T,Long> date, Function<T,String> user, Function<T,String> comment, Function<T,Integer> type, Function<T,Integer> state1, Function<T,Integer> state2) {
        this.id = id;
        this.date = date;
        this.user = user;
        this.comment = comment;
        this.type = type;
        this.state1 = state1;
        this.state2 = state2;
    }

    public STask of(T _t) {
        // Each function is applied to the same input in constructor argument order, and the
        // Integer and Long results are unboxed, so a null from any of those functions throws
        // NullPointerException.
        return new STask(id.of(_t), date.of(_t), user.of(_t), comment.of(_t), type.of(_t), state1.of(_t), state2.of(_t));
    }
}
