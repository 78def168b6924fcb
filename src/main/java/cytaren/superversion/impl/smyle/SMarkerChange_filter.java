/*
 * Collects query conditions and sort keys for SMarkerChange records on a single mutable Filter.
 * The *Equals methods append FunctionEquals clauses to clauses, the orderBy methods append fields
 * to order, and reverse flips the reverse flag, each returning this so calls chain. Unlike
 * SMarkerChange2_filter, the user field here is an Integer, so userEquals takes an int and has no
 * case-insensitive variant.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

public class SMarkerChange_filter extends Filter<SMarkerChange> {

   public SMarkerChange_filter idEquals(int val) {
      clauses.add(new FunctionEquals<SMarkerChange, Integer>(this, SMarkerChange.f_id, new Integer(val)));
      return this;
   }

   public SMarkerChange_filter dateEquals(long val) {
      clauses.add(new FunctionEquals<SMarkerChange, Long>(this, SMarkerChange.f_date, new Long(val)));
      return this;
   }

   public SMarkerChange_filter markerEquals(String val) {
      clauses.add(new FunctionEquals<SMarkerChange, String>(this, SMarkerChange.f_marker, val));
      return this;
   }

   public SMarkerChange_filter markerEqualsIgnoreCase(String val) {
      // Lowercases both sides, the stored marker through a Cascade with ToLowerCase.INSTANCE and
      // the argument with String.toLowerCase; a null val fails with NullPointerException before
      // any clause is added.
      clauses.add(new FunctionEquals<SMarkerChange, String>(this, new Cascade<SMarkerChange, String, String>(SMarkerChange.f_marker, ToLowerCase.INSTANCE), val.toLowerCase()));
      return this;
   }

   public SMarkerChange_filter oldStateEquals(int val) {
      clauses.add(new FunctionEquals<SMarkerChange, Integer>(this, SMarkerChange.f_oldState, new Integer(val)));
      return this;
   }

   public SMarkerChange_filter newStateEquals(int val) {
      clauses.add(new FunctionEquals<SMarkerChange, Integer>(this, SMarkerChange.f_newState, new Integer(val)));
      return this;
   }

   public SMarkerChange_filter userEquals(int val) {
      // Boxes the int so it matches Field<SMarkerChange, Integer>, which is the user field's type
      // in this record.
      clauses.add(new FunctionEquals<SMarkerChange, Integer>(this, SMarkerChange.f_user, new Integer(val)));
      return this;
   }

   public SMarkerChange_filter orderById() {
      order.add(SMarkerChange.f_id);
      return this;
   }

   public SMarkerChange_filter orderByDate() {
      order.add(SMarkerChange.f_date);
      return this;
   }

   public SMarkerChange_filter orderByMarker() {
      order.add(SMarkerChange.f_marker);
      return this;
   }

   public SMarkerChange_filter orderByOldState() {
      order.add(SMarkerChange.f_oldState);
      return this;
   }

   public SMarkerChange_filter orderByNewState() {
      order.add(SMarkerChange.f_newState);
      return this;
   }

   public SMarkerChange_filter orderByUser() {
      order.add(SMarkerChange.f_user);
      return this;
   }

   public SMarkerChange_filter reverse() {
      // A second call restores the previous setting.
      reverse = !reverse;
      return this;
   }

   protected SMarkerChange createElement() {
      return new SMarkerChange();
   }
}
