/*
 * Builds an SUser from any struct type T by applying five supplied functions to one source value,
 * one function per constructor argument.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.ComparableBoolean;
import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

public class SUser_constructor<T extends Struct<T>> implements Function<T, SUser> {

    private final Function<T,Integer> id;
    private final Function<T,String> name;
    private final Function<T,String> pass;
    private final Function<T,ComparableBoolean> admin;
    private final Function<T,Integer> type;

    public SUser_constructor(Function<T,Integer> id, Function<T,String> name, Function<T,String> pass, Function<T,ComparableBoolean> admin, Function<T,Integer> type) {
        this.id = id;
        this.name = name;
        this.pass = pass;
        this.admin = admin;
        this.type = type;
    }

    public SUser of(T _t) {
        // The admin result is unwrapped with booleanValue and the Integer results are unboxed, so
        // a null from any of those functions throws NullPointerException.
        return new SUser(id.of(_t), name.of(_t), pass.of(_t), admin.of(_t).booleanValue(), type.of(_t));
    }
}
