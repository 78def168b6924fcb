/*
 * Holds the same six values as SMarkerChange, an int id, a 64-bit date, a string marker and int
 * oldState and newState, except that user is a string. Fields move to and from an MCOP Buffer in
 * that order, so its encoding matches SMarkerChange up to newState and then ends with a string
 * instead of an MCOP long, making the two not interchangeable. DEMARSHALLER, the buffer
 * constructor and fromHex read the order; writeType and toHex write it. TYPE and the f_ Field
 * constants numbered 0 to 5 support generic access through getField and setField.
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

public final class SMarkerChange2 extends Struct<SMarkerChange2>
{
	public int id;
	public long date;
	public String marker;
	public int oldState;
	public int newState;
	public String user;

	// ---------------------------------------- marshalling and demarshalling

	public static final Demarshaller<SMarkerChange2> DEMARSHALLER = new Demarshaller<SMarkerChange2>() {
		// Delegates to the buffer constructor, the single place reading is defined.
		public SMarkerChange2 read(final Buffer buffer) {
			return new SMarkerChange2(buffer);
		}
	};

	/**
	 * Private descriptor from a serialized MCOP TypeDef, this demarshaller and the class object;
	 * callers reach it through getTypeInfo.
	 */
	private static final StructInfo<SMarkerChange2> TYPE =
		new StructInfo<SMarkerChange2>
		( new TypeDef(new Buffer("0000000F534D61726B65724368616E6765320000000006000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E74000000000A6C6F6E67206C6F6E67000000000564617465000000000000000007737472696E6700000000076D61726B65720000000000000000056C6F6E6700000000096F6C6453746174650000000000000000056C6F6E6700000000096E65775374617465000000000000000007737472696E67000000000575736572000000000000000000"))
		, DEMARSHALLER
		, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SMarkerChange2")
		, null
		);
	static
	{
		// One null entry per field, six in field order.
		TYPE.fieldTypes = new StructInfo[] { null, null, null, null, null, null };
	}

	public static StructInfo<SMarkerChange2> getTypeInfo()
	{
		return TYPE;
	}

	// ---------------------------------------- field definitions

	public static final Field<SMarkerChange2, Integer> f_id = new Field<SMarkerChange2, Integer>(0);
	/**
	 * Indexes 0 to 5 must agree with the ids in getField and setField.
	 */
	public static final Field<SMarkerChange2, Long> f_date = new Field<SMarkerChange2, Long>(1);
	public static final Field<SMarkerChange2, String> f_marker = new Field<SMarkerChange2, String>(2);
	public static final Field<SMarkerChange2, Integer> f_oldState = new Field<SMarkerChange2, Integer>(3);
	public static final Field<SMarkerChange2, Integer> f_newState = new Field<SMarkerChange2, Integer>(4);
	public static final Field<SMarkerChange2, String> f_user = new Field<SMarkerChange2, String>(5);

	// ---------------------------------------- constructors

	public SMarkerChange2() {}

	public SMarkerChange2(final int id0, final long date0, final String marker0, final int oldState0, final int newState0, final String user0) {
		this.id = id0;
		this.date = date0;
		this.marker = marker0;
		this.oldState = oldState0;
		this.newState = newState0;
		this.user = user0;
	}

	public SMarkerChange2(final Buffer buffer) {
		// Reads must mirror writeType; date is the only readLongLong and the last read is a
		// string, not an MCOP long.
		id = buffer.readLong();
		date = buffer.readLongLong();
		marker = buffer.readString();
		oldState = buffer.readLong();
		newState = buffer.readLong();
		// Reading user as a string is what separates this encoding from SMarkerChange's.
		user = buffer.readString();
	}

	public SMarkerChange2(final SMarkerChange2 struct) {
		id = struct.id;
		date = struct.date;
		marker = struct.marker;
		oldState = struct.oldState;
		newState = struct.newState;
		user = struct.user;
	}

	// ---------------------------------------- core marshalling stuff

	public void writeType(final Buffer buffer) {
		// Same order as the buffer constructor reads.
		buffer.writeLong(id);
		buffer.writeLongLong(date);
		buffer.writeString(marker);
		buffer.writeLong(oldState);
		buffer.writeLong(newState);
		buffer.writeString(user);
	}

	// ---------------------------------------- core generic stuff

	public boolean equals(final Object object) {
		// Null and foreign types fail the instanceof test and give false.
		if (!(object instanceof SMarkerChange2)) return false;
		final SMarkerChange2 t = (SMarkerChange2)object;
		return id == t.id
			&& date == t.date
			&& MCOP.equals(marker, t.marker)
			&& oldState == t.oldState
			&& newState == t.newState
			&& MCOP.equals(user, t.user);
	}

	public int hashCode() {
		// Sums the parts with date cut to its low 32 bits; id 1, date 0x100000002, states 3 and 4
		// give 10 plus the hashes of marker and user, wrapping on int overflow.
		return id
			+ (int) date
			+ MCOP.hashCode(marker)
			+ oldState
			+ newState
			+ MCOP.hashCode(user);
	}

	public String toString() {
		return "SMarkerChange2["
			+ id
			+ "," + date
			+ "," + marker
			+ "," + oldState
			+ "," + newState
			+ "," + user
			+ "]";
	}

	// ---------------------------------------- fluid methods

	public SMarkerChange2 id(final int id0) {
		this.id = id0;
		return this;
	}

	public SMarkerChange2 date(final long date0) {
		this.date = date0;
		return this;
	}

	public SMarkerChange2 marker(final String marker0) {
		this.marker = marker0;
		return this;
	}

	public SMarkerChange2 oldState(final int oldState0) {
		this.oldState = oldState0;
		return this;
	}

	public SMarkerChange2 newState(final int newState0) {
		this.newState = newState0;
		return this;
	}

	public SMarkerChange2 user(final String user0) {
		this.user = user0;
		return this;
	}

	// ---------------------------------------- hex serialization

	/**
	 * Serialize this instance to a hexadecimal string.
	 */
	public String toHex()
	{
		// A fresh buffer holds only this struct's six fields.
		Buffer buffer = new Buffer();
		this.writeType(buffer);
		return buffer.toString();
	}

	/**
	 * static deserialization method.
	 * Reconstitute an instance of this class from a hexadecimal string.
	 */
	public static SMarkerChange2 fromHex(String hex)
	{
		// The hex must follow writeType's field order.
		return new SMarkerChange2(new Buffer(hex));
	}

	// ---------------------------------------- Field access on an instance level - no reflection needed, but same effect

	public Object getField(int id)
	{
		// Boxes the int fields as Integer and the date as Long.
		if (id == 0) return new Integer(this.id);
		if (id == 1) return new Long(this.date);
		if (id == 2) return marker;
		if (id == 3) return new Integer(this.oldState);
		if (id == 4) return new Integer(this.newState);
		// Returns the string itself, with no boxing needed.
		if (id == 5) return user;
		throw new IllegalArgumentException("Bad field id: " + id);
	}

	public void setField(int id, Object value)
	{
		// Casts and unboxes, so null throws NullPointerException and a wrong type throws
		// ClassCastException.
		if (id == 0) {this.id = ((Integer) value).intValue(); return;}
		if (id == 1) {this.date = ((Long) value).longValue(); return;}
		if (id == 2) {this.marker = (String) value; return;}
		if (id == 3) {this.oldState = ((Integer) value).intValue(); return;}
		if (id == 4) {this.newState = ((Integer) value).intValue(); return;}
		// The user slot takes a String here, unlike SMarkerChange, where it takes an Integer.
		if (id == 5) {this.user = (String) value; return;}
		throw new IllegalArgumentException("Bad field id: " + id);
	}
}
