/*
 * Builds a query over SMarkerChange2 records by chaining calls on one Filter instance. Each
 * *Equals method appends a FunctionEquals clause to the inherited clauses list, each orderBy
 * method appends a field to the inherited order list, and reverse flips the inherited reverse
 * flag. Every method returns this, so conditions and sort keys pile up in call order on the same
 * mutable object.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

public class SMarkerChange2_filter extends Filter<SMarkerChange2> {

   public SMarkerChange2_filter idEquals(int val) {
      // The int is boxed to Integer so the value's type matches the Field<SMarkerChange2, Integer>
      // it is paired with.
      clauses.add(new FunctionEquals<SMarkerChange2, Integer>(this, SMarkerChange2.f_id, new Integer(val)));
      return this;
   }

   public SMarkerChange2_filter dateEquals(long val) {
      clauses.add(new FunctionEquals<SMarkerChange2, Long>(this, SMarkerChange2.f_date, new Long(val)));
      return this;
   }

   public SMarkerChange2_filter markerEquals(String val) {
      clauses.add(new FunctionEquals<SMarkerChange2, String>(this, SMarkerChange2.f_marker, val));
      return this;
   }

   public SMarkerChange2_filter markerEqualsIgnoreCase(String val) {
      // Matches case-insensitively by lowercasing the stored marker through Cascade and comparing
      // it with the lowercased argument. A null val throws NullPointerException here, when the
      // clause is built.
      clauses.add(new FunctionEquals<SMarkerChange2, String>(this, new Cascade<SMarkerChange2, String, String>(SMarkerChange2.f_marker, ToLowerCase.INSTANCE), val.toLowerCase()));
      return this;
   }

   public SMarkerChange2_filter oldStateEquals(int val) {
      clauses.add(new FunctionEquals<SMarkerChange2, Integer>(this, SMarkerChange2.f_oldState, new Integer(val)));
      return this;
   }

   public SMarkerChange2_filter newStateEquals(int val) {
      clauses.add(new FunctionEquals<SMarkerChange2, Integer>(this, SMarkerChange2.f_newState, new Integer(val)));
      return this;
   }

   public SMarkerChange2_filter userEquals(String val) {
      clauses.add(new FunctionEquals<SMarkerChange2, String>(this, SMarkerChange2.f_user, val));
      return this;
   }

   public SMarkerChange2_filter userEqualsIgnoreCase(String val) {
      // Uses the same lowercasing pairing as markerEqualsIgnoreCase, but on the user field;
      // String.toLowerCase here uses the default locale.
      clauses.add(new FunctionEquals<SMarkerChange2, String>(this, new Cascade<SMarkerChange2, String, String>(SMarkerChange2.f_user, ToLowerCase.INSTANCE), val.toLowerCase()));
      return this;
   }

   public SMarkerChange2_filter orderById() {
      // Calling an orderBy method twice appends the same field twice, because nothing here removes
      // or deduplicates entries.
      order.add(SMarkerChange2.f_id);
      return this;
   }

   public SMarkerChange2_filter orderByDate() {
      order.add(SMarkerChange2.f_date);
      return this;
   }

   public SMarkerChange2_filter orderByMarker() {
      order.add(SMarkerChange2.f_marker);
      return this;
   }

   public SMarkerChange2_filter orderByOldState() {
      order.add(SMarkerChange2.f_oldState);
      return this;
   }

   public SMarkerChange2_filter orderByNewState() {
      order.add(SMarkerChange2.f_newState);
      return this;
   }

   public SMarkerChange2_filter orderByUser() {
      order.add(SMarkerChange2.f_user);
      return this;
   }

   public SMarkerChange2_filter reverse() {
      // Toggles rather than sets, so two calls cancel out: false becomes true, then false again.
      reverse = !reverse;
      return this;
   }

   /**
    * Each call returns a separate new SMarkerChange2 instance.
    */
   protected SMarkerChange2 createElement() {
      return new SMarkerChange2();
   }
}
