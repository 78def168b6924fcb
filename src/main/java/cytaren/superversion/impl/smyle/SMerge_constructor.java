/*
 * Builds an SMerge from any struct T by applying four stored per-field functions to the same input
 * and passing their results, left to right as id, reference, other, target, to the four-argument
 * SMerge constructor.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

public class SMerge_constructor<T extends Struct<T>> implements Function<T, SMerge> {
   private final Function<T, Integer> id;
   private final Function<T, Integer> reference;
   private final Function<T, Integer> other;
   private final Function<T, Integer> target;

   public SMerge_constructor(Function<T, Integer> id, Function<T, Integer> reference, Function<T, Integer> other, Function<T, Integer> target) {
      this.id = id;
      this.reference = reference;
      this.other = other;
      this.target = target;
   }

   public SMerge of(T _t) {
      return new SMerge(id.of(_t), reference.of(_t), other.of(_t), target.of(_t));
   }
}
