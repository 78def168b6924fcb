/*
 * Turns six per-field functions into one Function that builds an SMarkerChange from any struct T.
 * The constructor stores the extractors, and of applies each one to the same input and passes the
 * results to the SMarkerChange constructor.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

public class SMarkerChange_constructor<T extends Struct<T>> implements Function<T, SMarkerChange> {
   private final Function<T, Integer> id;
   private final Function<T, Long> date;
   private final Function<T, String> marker;
   private final Function<T, Integer> oldState;
   private final Function<T, Integer> newState;
   private final Function<T, Integer> user;

   public SMarkerChange_constructor(Function<T, Integer> id, Function<T, Long> date, Function<T, String> marker, Function<T, Integer> oldState, Function<T, Integer> newState, Function<T, Integer> user) {
      this.id = id;
      this.date = date;
      this.marker = marker;
      this.oldState = oldState;
      this.newState = newState;
      this.user = user;
   }

   public SMarkerChange of(T _t) {
      // Java evaluates arguments left to right, so the extractors run in the order id, date,
      // marker, oldState, newState, user.
      return new SMarkerChange(id.of(_t), date.of(_t), marker.of(_t), oldState.of(_t), newState.of(_t), user.of(_t));
   }
}
