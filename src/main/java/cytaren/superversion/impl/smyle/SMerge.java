/*
 * Holds one record of four int values (id, reference, other, target) and moves it to and from an
 * MCOP Buffer, always reading and writing them with readLong/writeLong in that fixed order. The
 * static TYPE combines a TypeDef, the DEMARSHALLER and the class. f_id through f_target are built
 * with 0 to 3, the same numbers getField and setField map to those fields. toHex and fromHex wrap
 * writeType and the Buffer constructor as a string round trip.
 */
package cytaren.superversion.impl.smyle;

import com.rc.retroweaver.runtime.ClassLiteral;

import cytaren.smyle.meta.Field;
import cytaren.smyle.meta.Struct;
import cytaren.smyle.meta.StructInfo;

import org.artsProject.mcop.Buffer;
import org.artsProject.mcop.Demarshaller;
import org.artsProject.mcop.core.TypeDef;

public final class SMerge extends Struct<SMerge> {

   public int id;
   public int reference;
   public int other;
   public int target;
   /**
    * Declared before TYPE because static fields initialize in text order, so this is already
    * assigned when TYPE's initializer passes it to StructInfo.
    */
   public static final Demarshaller<SMerge> DEMARSHALLER = new Demarshaller<SMerge>() {
      public SMerge read (Buffer src) {
         return new SMerge(src);
      }
   };
   private static final StructInfo<SMerge> TYPE = new StructInfo<SMerge>(new TypeDef(new Buffer("00000007534D657267650000000004000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E7400000000056C6F6E67000000000A7265666572656E63650000000000000000056C6F6E6700000000066F746865720000000000000000056C6F6E670000000007746172676574000000000000000000")), DEMARSHALLER, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SMerge"), null);

   static {
      // no field is itself a struct
      TYPE.fieldTypes = new StructInfo[]{null, null, null, null};
   }

   public static StructInfo<SMerge> getTypeInfo() {
      return TYPE;
   }
   public static final Field<SMerge, Integer> f_id = new Field<SMerge, Integer>(0);
   public static final Field<SMerge, Integer> f_reference = new Field<SMerge, Integer>(1);
   public static final Field<SMerge, Integer> f_other = new Field<SMerge, Integer>(2);
   public static final Field<SMerge, Integer> f_target = new Field<SMerge, Integer>(3);

   public SMerge() {
   }


   public SMerge (int _id, int _reference, int _other, int _target) {
      id = _id;
      reference = _reference;
      other = _other;
      target = _target;
   }

   /**
    * Reads in the same order writeType writes; changing only one of the two orders would swap
    * values on the way back in.
    */
   public SMerge(Buffer _src) {
      id = _src.readLong();
      reference = _src.readLong();
      other = _src.readLong();
      target = _src.readLong();
   }

   public SMerge(SMerge other) {
      id = other.id;
      reference = other.reference;
      // The this. prefix is needed because the parameter named other hides the field.
      this.other = other.other;
      target = other.target;
   }

   public void writeType(Buffer _dest) {
      _dest.writeLong(id);
      _dest.writeLong(reference);
      _dest.writeLong(other);
      _dest.writeLong(target);
   }

   public boolean equals(Object _other) {
      if (!(_other instanceof SMerge)) {
         return false;
      }
      SMerge o = (SMerge) _other;
      return id == o.id && reference == o.reference && other == o.other && target == o.target;
   }

   public int hashCode() {
      // Plain sum that wraps on overflow; equal objects always get equal sums, but SMerge(1,2,3,4)
      // and SMerge(4,3,2,1) both hash to 10.
      return id + reference + other + target;
   }

   public String toString() {
      return "SMerge[" + id + "," + reference + "," + other + "," + target + "]";
   }

   /**
    * Setters change this instance and return it, so calls chain, for example new
    * SMerge().id(1).target(4).
    */
   public SMerge id(int _new) {
      this.id = _new;
      return this;
   }

   public SMerge reference(int _new) {
      this.reference = _new;
      return this;
   }

   public SMerge other(int _new) {
      this.other = _new;
      return this;
   }

   public SMerge target(int _new) {
      this.target = _new;
      return this;
   }

   public String toHex() {
      Buffer b = new Buffer();
      writeType(b);
      return b.toString();
   }

   public static SMerge fromHex(String hex) {
      return new SMerge(new Buffer(hex));
   }

   public Object getField(int nr) {
      if (nr == 0) return new Integer(id);
      if (nr == 1) return new Integer(reference);
      if (nr == 2) return new Integer(other);
      if (nr == 3) return new Integer(target);
      throw new IllegalArgumentException("Bad field id: " + nr);
   }

   /**
    * val must be an Integer: null throws NullPointerException, another type throws
    * ClassCastException, and an nr outside 0 to 3 throws IllegalArgumentException.
    */
   public void setField(int nr, Object val) {
      if (nr == 0) {
         id = ((Integer) val).intValue();
         return;
      }
      if (nr == 1) {
         reference = ((Integer) val).intValue();
         return;
      }
      if (nr == 2) {
         other = ((Integer) val).intValue();
         return;
      }
      if (nr == 3) {
         target = ((Integer) val).intValue();
         return;
      }
      throw new IllegalArgumentException("Bad field id: " + nr);
   }
}
