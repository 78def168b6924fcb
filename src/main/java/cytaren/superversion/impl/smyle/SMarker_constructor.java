/*
 * Combines three per-field functions into one Function that builds an SMarker from a struct T,
 * applying the id, name and state extractors to the same input in that argument order.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

public class SMarker_constructor<T extends Struct<T>> implements Function<T, SMarker> {
   private final Function<T, Integer> id;
   private final Function<T, String> name;
   private final Function<T, Integer> state;

   public SMarker_constructor(Function<T, Integer> id, Function<T, String> name, Function<T, Integer> state) {
      this.id = id;
      this.name = name;
      this.state = state;
   }

   public SMarker of(T _t) {
      return new SMarker(id.of(_t), name.of(_t), state.of(_t));
   }
}
