package cytaren.superversion.impl.smyle;

import com.rc.retroweaver.runtime.ClassLiteral;

import cytaren.smyle.meta.Field;
import cytaren.smyle.meta.Struct;
import cytaren.smyle.meta.StructInfo;

import org.artsProject.mcop.Buffer;
import org.artsProject.mcop.Demarshaller;
import org.artsProject.mcop.MCOP;
import org.artsProject.mcop.core.TypeDef;

/**
 * A single change of a file, as stored in an SChangeSet3.
*/
public final class SChange3 extends Struct<SChange3>
{
	/**
	 * Field order here is the wire order: writeType, the Buffer constructor, the field ids and
	 * getField/setField all use type, file, newContentsDataRef, newFingerprint, comment.
	 */
	public int type;
	public String file;
	public int newContentsDataRef;
	public long newFingerprint;
	public String comment;

	/**
	 * Must stay declared above TYPE: static fields initialize in text order, so TYPE would
	 * otherwise receive a null demarshaller.
	 */
	public final static Demarshaller<SChange3> DEMARSHALLER =
		new Demarshaller<SChange3>() {
		public SChange3 read(Buffer b) { return new SChange3(b); }
		};

	private final static StructInfo<SChange3> TYPE =
			new StructInfo(
				new TypeDef(new Buffer("00000009534368616E6765330000000005000000056C6F6E67000000000574797065000000000000000007737472696E67000000000566696C650000000000000000056C6F6E6700000000136E6577436F6E74656E74734461746152656600000000000000000A6C6F6E67206C6F6E67000000000F6E657746696E6765727072696E74000000000000000007737472696E670000000008636F6D6D656E74000000000000000000")),
				DEMARSHALLER, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SChange3"), null
			);
	public static StructInfo<SChange3> getTypeInfo()
	{
		return TYPE;
	}
	/**
	 * Ids 0 to 4 follow the wire order and are the same ids getField and setField switch on.
	 */
	public final static Field<SChange3,Integer>  f_type                 = new Field(0); 
	public final static Field<SChange3,String>   f_file                 = new Field(1); 
	public final static Field<SChange3,Integer>  f_newContentsDataRef   = new Field(2); 
	public final static Field<SChange3,Long>     f_newFingerprint       = new Field(3); 
	public final static Field<SChange3,String>   f_comment              = new Field(4); 

	static {
		// No field of SChange3 is itself a struct, so every entry is null. TYPE is declared above,
		// so it is already built when this block runs.
		TYPE.fieldTypes =  new StructInfo[] { null , null , null , null , null };
		}

	public SChange3()
	{
	}
	public SChange3(int type, String file, int newContentsDataRef, long newFingerprint, String comment)
	{
		this.type = type;
		this.file = file;
		this.newContentsDataRef = newContentsDataRef;
		this.newFingerprint = newFingerprint;
		this.comment = comment;
	}
	/**
	 * Reads in exactly the order writeType writes; swapping any two reads misaligns every later
	 * field of a fromHex round trip.
	 */
	public SChange3(Buffer b)
	{
		// The int fields use readLong and the Java long uses readLongLong; using the wrong width
		// would shift every later field.
		type = b.readLong();
		file = b.readString();
		newContentsDataRef = b.readLong();
		newFingerprint = b.readLongLong();
		comment = b.readString();
	}
	/**
	 * Creates SChange3 as a copy of another SChange3 object
	 */
	public SChange3(SChange3 that)
	{
		// All fields are primitives or immutable Strings, so the copy shares nothing mutable with
		// that.
		this.type = that.type;
		this.file = that.file;
		this.newContentsDataRef = that.newContentsDataRef;
		this.newFingerprint = that.newFingerprint;
		this.comment = that.comment;
	}
	/**
	 * Writes the type to a MCOP buffer
	 */
	public void writeType(Buffer buffer)
	{
		// Keep in step with the Buffer constructor and the type descriptor in TYPE.
		buffer.writeLong(type);
		buffer.writeString(file);
		buffer.writeLong(newContentsDataRef);
		buffer.writeLongLong(newFingerprint);
		buffer.writeString(comment);
	}
	/**
	 * Is this structure object equal to that structure object?
	 */
	public boolean equals(Object that_)
	{
		if (! (that_ instanceof SChange3))
			return false;

		SChange3 that = (SChange3) that_;

		// Ints and the fingerprint are compared by value; the strings go through MCOP.equals.
		if (! (type == that.type))
			return false;
		if (! (MCOP.equals(file, that.file)))
			return false;
		if (! (newContentsDataRef == that.newContentsDataRef))
			return false;
		if (! (newFingerprint == that.newFingerprint))
			return false;
		if (! (MCOP.equals(comment, that.comment)))
			return false;
		return true;
	}
	/**
	 * Generates the hash code for this structure object
	 */
	public int hashCode()
	{
		// A plain sum of the field hashes, so equal structs always hash equally; overflow just
		// wraps.
		int result = 0;

		result += type;
		result += MCOP.hashCode(file);
		result += newContentsDataRef;
		// Only the low 32 bits of the fingerprint count, e.g. 0x100000000L adds 0, the same as 0L.
		result += (int) newFingerprint;
		result += MCOP.hashCode(comment);
		return result;
	}
	/**
	 * Creates a human readable string of this structure
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer();

		// A null file or comment prints as "null".
		result.append("SChange3[");
		result.append(type);
		result.append(",");
		result.append(file);
		result.append(",");
		result.append(newContentsDataRef);
		result.append(",");
		result.append(newFingerprint);
		result.append(",");
		result.append(comment);
		result.append("]");
		return result.toString();
	}
	/**
	 * Changes field type to value (setter)
	 * @return this (to allow for chaining of calls)
	 */
	public SChange3 type(int type)
	{
		this.type = type;
		return this;
	}
	/**
	 * Changes field file to value (setter)
	 * @return this (to allow for chaining of calls)
	 */
	public SChange3 file(String file)
	{
		this.file = file;
		return this;
	}
	/**
	 * Changes field newContentsDataRef to value (setter)
	 * @return this (to allow for chaining of calls)
	 */
	public SChange3 newContentsDataRef(int newContentsDataRef)
	{
		this.newContentsDataRef = newContentsDataRef;
		return this;
	}
	/**
	 * Changes field newFingerprint to value (setter)
	 * @return this (to allow for chaining of calls)
	 */
	public SChange3 newFingerprint(long newFingerprint)
	{
		this.newFingerprint = newFingerprint;
		return this;
	}
	/**
	 * Changes field comment to value (setter)
	 * @return this (to allow for chaining of calls)
	 */
	public SChange3 comment(String comment)
	{
		this.comment = comment;
		return this;
	}
	/**
	 * Writes structure to hex string
	 */
	public String toHex()
	{
		Buffer b = new Buffer();
		writeType(b);
		return b.toString();
	}
	/**
	 * Creates structure from hex string
	 */
	public static SChange3 fromHex(String hex)
	{
		return new SChange3(new Buffer(hex));
	}

	/**
	 * Gets a field by field id
	 */
	public Object getField(int id)
	{
		// The int and long fields are boxed on each call; an id outside 0 to 4 throws.
		if(id ==  0) return new Integer(type);
		if(id ==  1) return file;
		if(id ==  2) return new Integer(newContentsDataRef);
		if(id ==  3) return new Long(newFingerprint);
		if(id ==  4) return comment;

		throw new IllegalArgumentException("Bad field id: " + id);
	}
	/**
	 * Sets a field by field id
	 */
	public void setField(int id, Object value)
	{
		if(id ==  0)
		{
			// A value of the wrong wrapper type throws ClassCastException; null throws
			// NullPointerException when unboxed.
			type = ((Integer)value).intValue();
			return;
		}

		if(id ==  1)
		{
			file = (String) value;
			return;
		}

		if(id ==  2)
		{
			newContentsDataRef = ((Integer)value).intValue();
			return;
		}

		if(id ==  3)
		{
			newFingerprint = ((Long)value).longValue();
			return;
		}

		if(id ==  4)
		{
			comment = (String) value;
			return;
		}

		throw new IllegalArgumentException("Bad field id: " + id);
	}
}
