/*
 * Holds six values, an int id, a 64-bit date, a string marker, int oldState and newState, and an
 * int user, as a Smyle struct. All six move to and from an MCOP Buffer in that fixed order, with
 * date as the only 64-bit value. DEMARSHALLER, the buffer constructor and fromHex read the order;
 * writeType and toHex write it. TYPE and the f_ Field constants numbered 0 to 5 let generic Smyle
 * code reach each field by index through getField and setField.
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

public final class SMarkerChange extends Struct<SMarkerChange>
{
	public int id;
	public long date;
	public String marker;
	public int oldState;
	public int newState;
	public int user;

	// ---------------------------------------- marshalling and demarshalling

	public static final Demarshaller<SMarkerChange> DEMARSHALLER = new Demarshaller<SMarkerChange>() {
		public SMarkerChange read(final Buffer buffer) {
			// Delegates to the buffer constructor so reading is defined only there.
			return new SMarkerChange(buffer);
		}
	};

	/**
	 * Private descriptor from a serialized MCOP TypeDef, this demarshaller and the class object;
	 * reached through getTypeInfo.
	 */
	private static final StructInfo<SMarkerChange> TYPE =
		new StructInfo<SMarkerChange>
		( new TypeDef(new Buffer("0000000E534D61726B65724368616E67650000000006000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E74000000000A6C6F6E67206C6F6E67000000000564617465000000000000000007737472696E6700000000076D61726B65720000000000000000056C6F6E6700000000096F6C6453746174650000000000000000056C6F6E6700000000096E657753746174650000000000000000056C6F6E67000000000575736572000000000000000000"))
		, DEMARSHALLER
		, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SMarkerChange")
		, null
		);
	static
	{
		// Six null entries, one per field in field order; the length must follow the field count.
		TYPE.fieldTypes = new StructInfo[] { null, null, null, null, null, null };
	}

	public static StructInfo<SMarkerChange> getTypeInfo()
	{
		return TYPE;
	}

	// ---------------------------------------- field definitions

	public static final Field<SMarkerChange, Integer> f_id = new Field<SMarkerChange, Integer>(0);
	/**
	 * Indexes 0 to 5 must match the ids handled in getField and setField.
	 */
	public static final Field<SMarkerChange, Long> f_date = new Field<SMarkerChange, Long>(1);
	public static final Field<SMarkerChange, String> f_marker = new Field<SMarkerChange, String>(2);
	public static final Field<SMarkerChange, Integer> f_oldState = new Field<SMarkerChange, Integer>(3);
	public static final Field<SMarkerChange, Integer> f_newState = new Field<SMarkerChange, Integer>(4);
	public static final Field<SMarkerChange, Integer> f_user = new Field<SMarkerChange, Integer>(5);

	// ---------------------------------------- constructors

	public SMarkerChange() {}

	public SMarkerChange(final int id0, final long date0, final String marker0, final int oldState0, final int newState0, final int user0) {
		this.id = id0;
		this.date = date0;
		this.marker = marker0;
		this.oldState = oldState0;
		this.newState = newState0;
		this.user = user0;
	}

	public SMarkerChange(final Buffer buffer) {
		// Each read must mirror writeType; readLong fills the int fields and readLongLong only the
		// date.
		id = buffer.readLong();
		// Date is the one 64-bit read, so reading it with readLong would shift every later read.
		date = buffer.readLongLong();
		marker = buffer.readString();
		oldState = buffer.readLong();
		newState = buffer.readLong();
		user = buffer.readLong();
	}

	public SMarkerChange(final SMarkerChange struct) {
		id = struct.id;
		date = struct.date;
		marker = struct.marker;
		oldState = struct.oldState;
		newState = struct.newState;
		user = struct.user;
	}

	// ---------------------------------------- core marshalling stuff

	public void writeType(final Buffer buffer) {
		// Writes in exactly the order the buffer constructor reads.
		buffer.writeLong(id);
		buffer.writeLongLong(date);
		buffer.writeString(marker);
		buffer.writeLong(oldState);
		buffer.writeLong(newState);
		buffer.writeLong(user);
	}

	// ---------------------------------------- core generic stuff

	public boolean equals(final Object object) {
		// Null and objects of other types fail the instanceof test and give false.
		if (!(object instanceof SMarkerChange)) return false;
		final SMarkerChange t = (SMarkerChange)object;
		return id == t.id
			&& date == t.date
			&& MCOP.equals(marker, t.marker)
			&& oldState == t.oldState
			&& newState == t.newState
			&& user == t.user;
	}

	public int hashCode() {
		// Sums every part with date cast to its low 32 bits; id 1, date 0x100000002, states 3 and
		// 4 and user 5 give the marker's hash plus 15, wrapping on int overflow.
		return id
			+ (int) date
			+ MCOP.hashCode(marker)
			+ oldState
			+ newState
			+ user;
	}

	public String toString() {
		return "SMarkerChange["
			+ id
			+ "," + date
			+ "," + marker
			+ "," + oldState
			+ "," + newState
			+ "," + user
			+ "]";
	}

	// ---------------------------------------- fluid methods

	public SMarkerChange id(final int id0) {
		this.id = id0;
		return this;
	}

	public SMarkerChange date(final long date0) {
		this.date = date0;
		return this;
	}

	public SMarkerChange marker(final String marker0) {
		this.marker = marker0;
		return this;
	}

	public SMarkerChange oldState(final int oldState0) {
		this.oldState = oldState0;
		return this;
	}

	public SMarkerChange newState(final int newState0) {
		this.newState = newState0;
		return this;
	}

	public SMarkerChange user(final int user0) {
		this.user = user0;
		return this;
	}

	// ---------------------------------------- hex serialization

	/**
	 * Serialize this instance to a hexadecimal string.
	 */
	public String toHex()
	{
		// A fresh buffer receives only this struct's six fields.
		Buffer buffer = new Buffer();
		this.writeType(buffer);
		return buffer.toString();
	}

	/**
	 * static deserialization method.
	 * Reconstitute an instance of this class from a hexadecimal string.
	 */
	public static SMarkerChange fromHex(String hex)
	{
		// The hex must hold fields in writeType order.
		return new SMarkerChange(new Buffer(hex));
	}

	// ---------------------------------------- Field access on an instance level - no reflection needed, but same effect

	public Object getField(int id)
	{
		// Boxes ints as Integer and the date as Long for generic callers.
		if (id == 0) return new Integer(this.id);
		if (id == 1) return new Long(this.date);
		if (id == 2) return marker;
		if (id == 3) return new Integer(this.oldState);
		if (id == 4) return new Integer(this.newState);
		if (id == 5) return new Integer(this.user);
		throw new IllegalArgumentException("Bad field id: " + id);
	}

	public void setField(int id, Object value)
	{
		// Each branch casts and unboxes, so a null value throws NullPointerException and a wrong
		// type throws ClassCastException.
		if (id == 0) {this.id = ((Integer) value).intValue(); return;}
		// The date slot needs a Long, not an Integer.
		if (id == 1) {this.date = ((Long) value).longValue(); return;}
		if (id == 2) {this.marker = (String) value; return;}
		if (id == 3) {this.oldState = ((Integer) value).intValue(); return;}
		if (id == 4) {this.newState = ((Integer) value).intValue(); return;}
		if (id == 5) {this.user = ((Integer) value).intValue(); return;}
		throw new IllegalArgumentException("Bad field id: " + id);
	}
}
