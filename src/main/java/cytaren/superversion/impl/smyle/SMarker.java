/*
 * Holds an int id, a name and an int state as a Smyle struct, encoded in an MCOP Buffer as an MCOP
 * long, a string, then another MCOP long. DEMARSHALLER, the buffer constructor and fromHex read
 * that order, and writeType and toHex write it. TYPE and the f_ Field constants, numbered to match
 * getField and setField, give generic Smyle code access to each field by index.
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

public final class SMarker extends Struct<SMarker>
{
	public int id;
	public String name;
	public int state;

	// ---------------------------------------- marshalling and demarshalling

	public static final Demarshaller<SMarker> DEMARSHALLER = new Demarshaller<SMarker>() {
		public SMarker read(final Buffer buffer) {
			// Delegates to the buffer constructor so reading is defined only once.
			return new SMarker(buffer);
		}
	};

	/**
	 * Private descriptor combining a serialized MCOP TypeDef, this demarshaller and the class
	 * object; callers get it through getTypeInfo.
	 */
	private static final StructInfo<SMarker> TYPE =
		new StructInfo<SMarker>
		( new TypeDef(new Buffer("00000008534D61726B65720000000003000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E740000000007737472696E6700000000056E616D650000000000000000056C6F6E6700000000067374617465000000000000000000"))
		, DEMARSHALLER
		, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SMarker")
		, null
		);
	static
	{
		// One null entry for each of the three fields, in field order.
		TYPE.fieldTypes = new StructInfo[] { null, null, null };
	}

	public static StructInfo<SMarker> getTypeInfo()
	{
		return TYPE;
	}

	// ---------------------------------------- field definitions

	public static final Field<SMarker, Integer> f_id = new Field<SMarker, Integer>(0);
	/**
	 * Indexes 0 to 2 must agree with the ids in getField and setField.
	 */
	public static final Field<SMarker, String> f_name = new Field<SMarker, String>(1);
	public static final Field<SMarker, Integer> f_state = new Field<SMarker, Integer>(2);

	// ---------------------------------------- constructors

	public SMarker() {}

	public SMarker(final int id0, final String name0, final int state0) {
		this.id = id0;
		this.name = name0;
		this.state = state0;
	}

	public SMarker(final Buffer buffer) {
		// MCOP readLong yields a value stored in an int here; the id, name, state order must match
		// writeType or later fields are misread.
		id = buffer.readLong();
		name = buffer.readString();
		state = buffer.readLong();
	}

	public SMarker(final SMarker struct) {
		id = struct.id;
		name = struct.name;
		state = struct.state;
	}

	// ---------------------------------------- core marshalling stuff

	public void writeType(final Buffer buffer) {
		// Written in the order the buffer constructor reads.
		buffer.writeLong(id);
		buffer.writeString(name);
		buffer.writeLong(state);
	}

	// ---------------------------------------- core generic stuff

	public boolean equals(final Object object) {
		// Null and foreign types fail the instanceof test and give false.
		if (!(object instanceof SMarker)) return false;
		final SMarker t = (SMarker)object;
		return id == t.id
			&& MCOP.equals(name, t.name)
			&& state == t.state;
	}

	public int hashCode() {
		// Plain int sum that wraps on overflow: id 2 and state 3 add 5 to the name's hash.
		return id
			+ MCOP.hashCode(name)
			+ state;
	}

	public String toString() {
		return "SMarker["
			+ id
			+ "," + name
			+ "," + state
			+ "]";
	}

	// ---------------------------------------- fluid methods

	public SMarker id(final int id0) {
		this.id = id0;
		return this;
	}

	public SMarker name(final String name0) {
		this.name = name0;
		return this;
	}

	public SMarker state(final int state0) {
		this.state = state0;
		return this;
	}

	// ---------------------------------------- hex serialization

	/**
	 * Serialize this instance to a hexadecimal string.
	 */
	public String toHex()
	{
		// A fresh buffer carries only this struct's fields, so the hex holds exactly one SMarker.
		Buffer buffer = new Buffer();
		this.writeType(buffer);
		return buffer.toString();
	}

	/**
	 * static deserialization method.
	 * Reconstitute an instance of this class from a hexadecimal string.
	 */
	public static SMarker fromHex(String hex)
	{
		// The hex must follow writeType's field order.
		return new SMarker(new Buffer(hex));
	}

	// ---------------------------------------- Field access on an instance level - no reflection needed, but same effect

	public Object getField(int id)
	{
		// Boxes each int as an Integer so generic callers get objects.
		if (id == 0) return new Integer(this.id);
		if (id == 1) return name;
		if (id == 2) return new Integer(this.state);
		throw new IllegalArgumentException("Bad field id: " + id);
	}

	public void setField(int id, Object value)
	{
		// Needs an Integer: null throws NullPointerException on intValue and any other type throws
		// ClassCastException.
		if (id == 0) {this.id = ((Integer) value).intValue(); return;}
		if (id == 1) {this.name = (String) value; return;}
		if (id == 2) {this.state = ((Integer) value).intValue(); return;}
		throw new IllegalArgumentException("Bad field id: " + id);
	}
}
