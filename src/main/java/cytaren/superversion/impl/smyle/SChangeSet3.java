package cytaren.superversion.impl.smyle;

import com.rc.retroweaver.runtime.ClassLiteral;

import cytaren.smyle.meta.Field;
import cytaren.smyle.meta.Struct;
import cytaren.smyle.meta.StructInfo;

import java.util.ArrayList;

import org.artsProject.mcop.Buffer;
import org.artsProject.mcop.Demarshaller;
import org.artsProject.mcop.MCOP;
import org.artsProject.mcop.core.TypeDef;

/**
 * A set of changes, with a description and notes
*/
public final class SChangeSet3 extends Struct<SChangeSet3>
{
	/**
	 * Final: constructors and setField fill this list in place and never replace it.
	 */
	public final ArrayList<SChange3> changes = new ArrayList<SChange3>();
	public String description;
	public String notes;

	/**
	 * Must stay declared above TYPE, which is given DEMARSHALLER while static fields initialize in
	 * text order.
	 */
	public final static Demarshaller<SChangeSet3> DEMARSHALLER =
		new Demarshaller<SChangeSet3>() {
		public SChangeSet3 read(Buffer b) { return new SChangeSet3(b); }
		};

	private final static StructInfo<SChangeSet3> TYPE =
			new StructInfo(
				new TypeDef(new Buffer("0000000C534368616E67655365743300000000030000000A2A534368616E67653300000000086368616E676573000000000000000007737472696E67000000000C6465736372697074696F6E000000000000000007737472696E6700000000066E6F746573000000000000000000")),
				DEMARSHALLER, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SChangeSet3"), null
			);
	public static StructInfo<SChangeSet3> getTypeInfo()
	{
		return TYPE;
	}
	public final static Field<SChangeSet3,ArrayList<SChange3>>  f_changes      = new Field(0); 
	public final static Field<SChangeSet3,String>               f_description  = new Field(1); 
	public final static Field<SChangeSet3,String>               f_notes        = new Field(2); 

	static {
		// Only field 0 holds structs, so only it gets SChange3's type info; calling getTypeInfo
		// also initializes SChange3 first.
		TYPE.fieldTypes =  new StructInfo[] { SChange3.getTypeInfo() , null , null };
		}

	public SChangeSet3()
	{
	}
	public SChangeSet3(String description, String notes)
	{
		this.description = description;
		this.notes = notes;
	}
	public SChangeSet3(ArrayList<SChange3> changes, String description, String notes)
	{
		MCOP.copySeq(changes, this.changes);
		this.description = description;
		this.notes = notes;
	}
	/**
	 * Reads in the order writeType writes: the change sequence, then description, then notes.
	 */
	public SChangeSet3(Buffer b)
	{
		MCOP.readSeq(b, changes, SChange3.DEMARSHALLER);
		description = b.readString();
		notes = b.readString();
	}
	/**
	 * Creates SChangeSet3 as a copy of another SChangeSet3 object
	 */
	public SChangeSet3(SChangeSet3 that)
	{
		MCOP.copySeq(that.changes, this.changes);
		this.description = that.description;
		this.notes = that.notes;
	}
	/**
	 * Writes the type to a MCOP buffer
	 */
	public void writeType(Buffer buffer)
	{
		// Keep in step with the Buffer constructor and the type descriptor in TYPE.
		MCOP.writeSeq(buffer, changes);
		buffer.writeString(description);
		buffer.writeString(notes);
	}
	/**
	 * Is this structure object equal to that structure object?
	 */
	public boolean equals(Object that_)
	{
		if (! (that_ instanceof SChangeSet3))
			return false;

		SChangeSet3 that = (SChangeSet3) that_;

		if (! (MCOP.equals(changes, that.changes)))
			return false;
		if (! (MCOP.equals(description, that.description)))
			return false;
		if (! (MCOP.equals(notes, that.notes)))
			return false;
		return true;
	}
	/**
	 * Generates the hash code for this structure object
	 */
	public int hashCode()
	{
		int result = 0;

		// Sum of the part hashes, so equal sets always hash equally; overflow wraps.
		result += MCOP.hashCode(changes);
		result += MCOP.hashCode(description);
		result += MCOP.hashCode(notes);
		return result;
	}
	/**
	 * Creates a human readable string of this structure
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer();

		result.append("SChangeSet3[");
		result.append(MCOP.seqToString(changes));
		result.append(",");
		result.append(description);
		result.append(",");
		result.append(notes);
		result.append("]");
		return result.toString();
	}
	/**
	 * add operation for sequence field changes (setter)
	 * @return this (to allow for chaining of calls)
	 */
	public SChangeSet3 changesAdd(SChange3 value)
	{
		// No null check; a null element is stored as given.
		this.changes.add(value);
		return this;
	}
	/**
	 * Changes field description to value (setter)
	 * @return this (to allow for chaining of calls)
	 */
	public SChangeSet3 description(String value)
	{
		this.description = value;
		return this;
	}
	/**
	 * Changes field notes to value (setter)
	 * @return this (to allow for chaining of calls)
	 */
	public SChangeSet3 notes(String value)
	{
		this.notes = value;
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
	public static SChangeSet3 fromHex(String hex)
	{
		return new SChangeSet3(new Buffer(hex));
	}

	/**
	 * Gets a field by field id
	 */
	public Object getField(int id)
	{
		// Returns the live list, so changes made through it alter this set.
		if(id ==  0) return changes;
		if(id ==  1) return description;
		if(id ==  2) return notes;

		throw new IllegalArgumentException("Bad field id: " + id);
	}
	/**
	 * Sets a field by field id
	 */
	public void setField(int id, Object value)
	{
		if(id ==  0)
		{
			// The list is final, so its contents are replaced in place, from a copy in case value is
			// this list; a value that is not an ArrayList throws ClassCastException.
			ArrayList<SChange3> newChanges = new ArrayList<SChange3>((ArrayList<SChange3>) value);
			changes.clear();
			changes.addAll(newChanges);
			return;
		}

		if(id ==  1)
		{
			description = (String) value;
			return;
		}

		if(id ==  2)
		{
			notes = (String) value;
			return;
		}

		throw new IllegalArgumentException("Bad field id: " + id);
	}
}
