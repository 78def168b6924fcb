/*
 * Holds one metadata change record, made of two ints (id, state), a long date and five Strings
 * (old and new description and notes, user), and converts it to and from an MCOP Buffer. The
 * Buffer constructor, writeType, getField/setField and the f_ constants all follow the same field
 * order, with the constants built from indexes 0 to 7 and getField/setField using the same
 * numbers. TYPE combines a TypeDef, the DEMARSHALLER and the class. toHex and fromHex pass through
 * writeType and the Buffer constructor.
 */
package cytaren.superversion.impl.smyle;

import com.rc.retroweaver.runtime.ClassLiteral;

import cytaren.smyle.meta.Field;
import cytaren.smyle.meta.Struct;
import cytaren.smyle.meta.StructInfo;

import org.artsProject.mcop.Buffer;
import org.artsProject.mcop.Demarshaller;
import org.artsProject.mcop.MCOP;
import org.artsProject.mcop.core.TypeDef;

public final class SMetaChange extends Struct<SMetaChange> {

   public int id;
   public int state;
   public long date;
   public String oldDescription;
   public String oldNotes;
   public String newDescription;
   public String newNotes;
   public String user;
   /**
    * Must be declared ahead of TYPE: static fields initialize in text order, so TYPE receives this
    * demarshaller already set.
    */
   public static final Demarshaller<SMetaChange> DEMARSHALLER = new Demarshaller<SMetaChange>() {
      public SMetaChange read (Buffer src) {
         return new SMetaChange(src);
      }
   };
   private static final StructInfo<SMetaChange> TYPE = new StructInfo<SMetaChange>(new TypeDef(new Buffer("0000000C534D6574614368616E67650000000008000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E7400000000056C6F6E670000000006737461746500000000000000000A6C6F6E67206C6F6E67000000000564617465000000000000000007737472696E67000000000F6F6C644465736372697074696F6E000000000000000007737472696E6700000000096F6C644E6F746573000000000000000007737472696E67000000000F6E65774465736372697074696F6E000000000000000007737472696E6700000000096E65774E6F746573000000000000000007737472696E67000000000575736572000000000000000000")), DEMARSHALLER, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SMetaChange"), null);

   static {
      // no field is itself a struct
      TYPE.fieldTypes = new StructInfo[]{null, null, null, null, null, null, null, null};
   }

   public static StructInfo<SMetaChange> getTypeInfo() {
      return TYPE;
   }
   public static final Field<SMetaChange, Integer> f_id = new Field<SMetaChange, Integer>(0);
   public static final Field<SMetaChange, Integer> f_state = new Field<SMetaChange, Integer>(1);
   /**
    * Index 2 matches date's position in the Buffer layout and in getField/setField; the type
    * parameter is Long because date is the only 64-bit field.
    */
   public static final Field<SMetaChange, Long> f_date = new Field<SMetaChange, Long>(2);
   public static final Field<SMetaChange, String> f_oldDescription = new Field<SMetaChange, String>(3);
   public static final Field<SMetaChange, String> f_oldNotes = new Field<SMetaChange, String>(4);
   public static final Field<SMetaChange, String> f_newDescription = new Field<SMetaChange, String>(5);
   public static final Field<SMetaChange, String> f_newNotes = new Field<SMetaChange, String>(6);
   public static final Field<SMetaChange, String> f_user = new Field<SMetaChange, String>(7);

   public SMetaChange() {
   }


   /**
    * Stores the String references as given, with no copying and no null checks.
    */
   public SMetaChange (int _id, int _state, long _date, String _oldDescription, String _oldNotes, String _newDescription, String _newNotes, String _user) {
      id = _id;
      state = _state;
      date = _date;
      oldDescription = _oldDescription;
      oldNotes = _oldNotes;
      newDescription = _newDescription;
      newNotes = _newNotes;
      user = _user;
   }

   /**
    * The read calls must mirror writeType exactly: two readLong for the ints, readLongLong for the
    * 64-bit date, then the five strings in declaration order.
    */
   public SMetaChange(Buffer _src) {
      id = _src.readLong();
      state = _src.readLong();
      date = _src.readLongLong();
      oldDescription = _src.readString();
      oldNotes = _src.readString();
      newDescription = _src.readString();
      newNotes = _src.readString();
      user = _src.readString();
   }

   /**
    * Shares the same String instances as other; because String is immutable and the setters
    * replace references, a later setter call on either copy does not change the other copy.
    */
   public SMetaChange(SMetaChange other) {
      id = other.id;
      state = other.state;
      date = other.date;
      oldDescription = other.oldDescription;
      oldNotes = other.oldNotes;
      newDescription = other.newDescription;
      newNotes = other.newNotes;
      this.user = other.user;
   }

   public void writeType(Buffer _dest) {
      _dest.writeLong(id);
      _dest.writeLong(state);
      _dest.writeLongLong(date);
      _dest.writeString(oldDescription);
      _dest.writeString(oldNotes);
      _dest.writeString(newDescription);
      _dest.writeString(newNotes);
      _dest.writeString(user);
   }

   public boolean equals(Object _other) {
      if (!(_other instanceof SMetaChange)) {
         return false;
      }
      SMetaChange o = (SMetaChange) _other;
      // Compares the primitive fields with == and hands each String comparison to MCOP.equals.
      return id == o.id && state == o.state && date == o.date && MCOP.equals(oldDescription, o.oldDescription) && MCOP.equals(oldNotes, o.oldNotes) && MCOP.equals(newDescription, o.newDescription) && MCOP.equals(newNotes, o.newNotes) && MCOP.equals(user, o.user);
   }

   public int hashCode() {
      // The (int) cast keeps only the low 32 bits of date, so dates 1 and 4294967297 (2^32 + 1)
      // both add 1 to the sum; the total wraps on overflow.
      return id + state + (int) date + MCOP.hashCode(oldDescription) + MCOP.hashCode(oldNotes) + MCOP.hashCode(newDescription) + MCOP.hashCode(newNotes) + MCOP.hashCode(user);
   }

   public String toString() {
      return "SMetaChange[" + id + "," + state + "," + date + "," + oldDescription + "," + oldNotes + "," + newDescription + "," + newNotes + "," + user + "]";
   }

   public SMetaChange id(int _new) {
      this.id = _new;
      return this;
   }

   public SMetaChange state(int _new) {
      this.state = _new;
      return this;
   }

   public SMetaChange date(long _new) {
      this.date = _new;
      return this;
   }

   public SMetaChange oldDescription(String _new) {
      this.oldDescription = _new;
      return this;
   }

   public SMetaChange oldNotes(String _new) {
      this.oldNotes = _new;
      return this;
   }

   public SMetaChange newDescription(String _new) {
      this.newDescription = _new;
      return this;
   }

   public SMetaChange newNotes(String _new) {
      this.newNotes = _new;
      return this;
   }

   public SMetaChange user(String _new) {
      this.user = _new;
      return this;
   }

   /**
    * Serializes into a fresh Buffer through writeType and returns that buffer's string form, which
    * fromHex turns back into a Buffer to read.
    */
   public String toHex() {
      Buffer b = new Buffer();
      writeType(b);
      return b.toString();
   }

   public static SMetaChange fromHex(String hex) {
      return new SMetaChange(new Buffer(hex));
   }

   public Object getField(int nr) {
      if (nr == 0) return new Integer(id);
      if (nr == 1) return new Integer(state);
      // date is boxed as Long, not Integer, matching the Field<SMetaChange, Long> type of f_date.
      if (nr == 2) return new Long(date);
      if (nr == 3) return oldDescription;
      if (nr == 4) return oldNotes;
      if (nr == 5) return newDescription;
      if (nr == 6) return newNotes;
      if (nr == 7) return user;
      throw new IllegalArgumentException("Bad field id: " + nr);
   }

   /**
    * Each branch casts val to its field's type. nr 0 and 1 need an Integer, and 2 needs a Long, so
    * passing an Integer for date throws ClassCastException. nr 3 to 7 accept any String, including
    * null. A null for 0 to 2 throws NullPointerException, and an nr outside 0 to 7 throws
    * IllegalArgumentException.
    */
   public void setField(int nr, Object val) {
      if (nr == 0) {
         id = ((Integer) val).intValue();
         return;
      }
      if (nr == 1) {
         state = ((Integer) val).intValue();
         return;
      }
      if (nr == 2) {
         date = ((Long) val).longValue();
         return;
      }
      if (nr == 3) {
         oldDescription = (String) val;
         return;
      }
      if (nr == 4) {
         oldNotes = (String) val;
         return;
      }
      if (nr == 5) {
         newDescription = (String) val;
         return;
      }
      if (nr == 6) {
         newNotes = (String) val;
         return;
      }
      if (nr == 7) {
         user = (String) val;
         return;
      }
      throw new IllegalArgumentException("Bad field id: " + nr);
   }
}
