/*
 * Chainable filter builder for SMarker records. Equality clauses go into the inherited clauses
 * list, sort fields go into order, and reverse toggles the inherited flag, all on the same
 * instance that every method returns.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

public class SMarker_filter extends Filter<SMarker> {

   public SMarker_filter idEquals(int val) {
      clauses.add(new FunctionEquals<SMarker, Integer>(this, SMarker.f_id, new Integer(val)));
      return this;
   }

   public SMarker_filter nameEquals(String val) {
      clauses.add(new FunctionEquals<SMarker, String>(this, SMarker.f_name, val));
      return this;
   }

   public SMarker_filter nameEqualsIgnoreCase(String val) {
      // The argument is lowercased once, when the clause is built, so a null val throws
      // NullPointerException immediately.
      clauses.add(new FunctionEquals<SMarker, String>(this, new Cascade<SMarker, String, String>(SMarker.f_name, ToLowerCase.INSTANCE), val.toLowerCase()));
      return this;
   }

   public SMarker_filter stateEquals(int val) {
      clauses.add(new FunctionEquals<SMarker, Integer>(this, SMarker.f_state, new Integer(val)));
      return this;
   }

   public SMarker_filter orderById() {
      order.add(SMarker.f_id);
      return this;
   }

   public SMarker_filter orderByName() {
      order.add(SMarker.f_name);
      return this;
   }

   public SMarker_filter orderByState() {
      order.add(SMarker.f_state);
      return this;
   }

   public SMarker_filter reverse() {
      // Toggles the flag, so calling it an even number of times leaves it where it started.
      reverse = !reverse;
      return this;
   }

   protected SMarker createElement() {
      return new SMarker();
   }
}
