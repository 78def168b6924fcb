/*
 * Holds a path, a 64-bit fingerprint and a text as a Smyle struct with public fields, and moves it
 * to and from an MCOP Buffer in one fixed order: path, fingerprint, text. DEMARSHALLER, the buffer
 * constructor and fromHex read that order back, while writeType and toHex write it. The static
 * TYPE and the f_ Field constants, whose indexes match getField and setField, let generic Smyle
 * code such as SFileComment_filter reach each field by number rather than by name.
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

public final class SFileComment extends Struct<SFileComment>
{
	public String path;
	public long fingerprint;
	public String text;

	// ---------------------------------------- marshalling and demarshalling

	public static final Demarshaller<SFileComment> DEMARSHALLER = new Demarshaller<SFileComment>() {
		public SFileComment read(final Buffer buffer) {
			// Delegates to the buffer constructor, so the read order is defined in one place only.
			return new SFileComment(buffer);
		}
	};

	/**
	 * Private type descriptor built from a serialized MCOP TypeDef, this class's demarshaller and
	 * its class object looked up by slash-separated name; outside code reaches it through
	 * getTypeInfo.
	 */
	private static final StructInfo<SFileComment> TYPE =
		new StructInfo<SFileComment>
		( new TypeDef(new Buffer("0000000D5346696C65436F6D6D656E74000000000300000007737472696E6700000000057061746800000000000000000A6C6F6E67206C6F6E67000000000C66696E6765727072696E74000000000000000007737472696E67000000000574657874000000000000000000"))
		, DEMARSHALLER
		, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SFileComment")
		, null
		);
	static
	{
		// One entry per field, in field order; all three are null here, so keep the array length
		// equal to the field count when fields change.
		TYPE.fieldTypes = new StructInfo[] { null, null, null };
	}

	public static StructInfo<SFileComment> getTypeInfo()
	{
		return TYPE;
	}

	// ---------------------------------------- field definitions

	public static final Field<SFileComment, String> f_path = new Field<SFileComment, String>(0);
	/**
	 * Indexes 0, 1 and 2 must match the ids handled in getField and setField, or generic access
	 * reads the wrong field.
	 */
	public static final Field<SFileComment, Long> f_fingerprint = new Field<SFileComment, Long>(1);
	public static final Field<SFileComment, String> f_text = new Field<SFileComment, String>(2);

	// ---------------------------------------- constructors

	public SFileComment() {}

	public SFileComment(final String path0, final long fingerprint0, final String text0) {
		this.path = path0;
		this.fingerprint = fingerprint0;
		this.text = text0;
	}

	public SFileComment(final Buffer buffer) {
		// Must mirror writeType step for step: a string, a 64-bit value through readLongLong, then
		// a string; swapping any step misreads every later field.
		path = buffer.readString();
		fingerprint = buffer.readLongLong();
		text = buffer.readString();
	}

	public SFileComment(final SFileComment struct) {
		path = struct.path;
		fingerprint = struct.fingerprint;
		text = struct.text;
	}

	// ---------------------------------------- core marshalling stuff

	public void writeType(final Buffer buffer) {
		// Same order as the buffer constructor reads; fingerprint uses the 64-bit long-long slot.
		buffer.writeString(path);
		buffer.writeLongLong(fingerprint);
		buffer.writeString(text);
	}

	// ---------------------------------------- core generic stuff

	public boolean equals(final Object object) {
		// Null and objects of any other type fail the instanceof test, so equals returns false
		// instead of throwing.
		if (!(object instanceof SFileComment)) return false;
		final SFileComment t = (SFileComment)object;
		return MCOP.equals(path, t.path)
			&& fingerprint == t.fingerprint
			&& MCOP.equals(text, t.text);
	}

	public int hashCode() {
		// Adds the parts, casting fingerprint to int so only its low 32 bits count: a fingerprint
		// of 0x100000005 contributes 5; equal objects still get equal hashes.
		return MCOP.hashCode(path)
			+ (int) fingerprint
			+ MCOP.hashCode(text);
	}

	public String toString() {
		return "SFileComment["
			+ path
			+ "," + fingerprint
			+ "," + text
			+ "]";
	}

	// ---------------------------------------- fluid methods

	public SFileComment path(final String path0) {
		this.path = path0;
		return this;
	}

	public SFileComment fingerprint(final long fingerprint0) {
		this.fingerprint = fingerprint0;
		return this;
	}

	public SFileComment text(final String text0) {
		this.text = text0;
		return this;
	}

	// ---------------------------------------- hex serialization

	/**
	 * Serialize this instance to a hexadecimal string.
	 */
	public String toHex()
	{
		// A fresh buffer receives only this struct's three fields, so the hex holds field data
		// with nothing written before it.
		Buffer buffer = new Buffer();
		this.writeType(buffer);
		return buffer.toString();
	}

	/**
	 * static deserialization method.
	 * Reconstitute an instance of this class from a hexadecimal string.
	 */
	public static SFileComment fromHex(String hex)
	{
		// The hex must hold the fields in writeType order, since the buffer constructor reads them
		// back in that order.
		return new SFileComment(new Buffer(hex));
	}

	// ---------------------------------------- Field access on an instance level - no reflection needed, but same effect

	public Object getField(int id)
	{
		if (id == 0) return path;
		// Boxes the primitive so index 1 yields a Long.
		if (id == 1) return new Long(fingerprint);
		if (id == 2) return text;
		throw new IllegalArgumentException("Bad field id: " + id);
	}

	public void setField(int id, Object value)
	{
		if (id == 0) {path = (String) value; return;}
		// The value is cast to Long and unboxed into the long field, so null throws
		// NullPointerException and any other type throws ClassCastException.
		if (id == 1) {fingerprint = (Long) value; return;}
		if (id == 2) {text = (String) value; return;}
		throw new IllegalArgumentException("Bad field id: " + id);
	}
}
