/*
 * Chainable query builder for SMerge. The four *Equals methods box an int and append a
 * FunctionEquals clause on the matching field, the orderBy methods append that field to the sort
 * list, and reverse toggles the inherited flag. No field is a String, so unlike the other filters
 * there are no case-insensitive variants and no Cascade import.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Filter;

public class SMerge_filter extends Filter<SMerge> {

   public SMerge_filter idEquals(int val) {
      clauses.add(new FunctionEquals<SMerge, Integer>(this, SMerge.f_id, new Integer(val)));
      return this;
   }

   public SMerge_filter referenceEquals(int val) {
      clauses.add(new FunctionEquals<SMerge, Integer>(this, SMerge.f_reference, new Integer(val)));
      return this;
   }

   public SMerge_filter otherEquals(int val) {
      clauses.add(new FunctionEquals<SMerge, Integer>(this, SMerge.f_other, new Integer(val)));
      return this;
   }

   public SMerge_filter targetEquals(int val) {
      clauses.add(new FunctionEquals<SMerge, Integer>(this, SMerge.f_target, new Integer(val)));
      return this;
   }

   public SMerge_filter orderById() {
      order.add(SMerge.f_id);
      return this;
   }

   public SMerge_filter orderByReference() {
      order.add(SMerge.f_reference);
      return this;
   }

   public SMerge_filter orderByOther() {
      order.add(SMerge.f_other);
      return this;
   }

   public SMerge_filter orderByTarget() {
      order.add(SMerge.f_target);
      return this;
   }

   public SMerge_filter reverse() {
      reverse = !reverse;
      return this;
   }

   protected SMerge createElement() {
      // Returns a new SMerge whose four int fields start at 0, since the no-argument constructor
      // assigns nothing.
      return new SMerge();
   }
}
