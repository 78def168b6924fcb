/*
 * Holds one twelve-field record and moves it between Java objects, MCOP buffers and hex strings.
 * The static TYPE metadata, the f_ accessors, getField and setField all share one field numbering
 * in declaration order, from 0 for id to 11 for patternCache. The f_changeSet_ cascades reach into
 * the nested SChangeSet3 and have no number of their own. The buffer constructor and writeType
 * must keep exactly that same order. Both cache lists are final and owned by the record, so
 * constructors and setField fill them in place instead of replacing them.
 */
package cytaren.superversion.impl.smyle;

import com.rc.retroweaver.runtime.ClassLiteral;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Field;
import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;
import cytaren.smyle.meta.StructInfo;

import java.util.ArrayList;

import org.artsProject.mcop.Buffer;
import org.artsProject.mcop.Demarshaller;
import org.artsProject.mcop.MCOP;
import org.artsProject.mcop.core.TypeDef;

public final class SState6
	extends Struct<SState6>
{
	public int id;
	public int type;
	public long date;
	public int previousState;
	public SChangeSet3 changeSet;
	public int remoteID;
	public int major;
	public int minor;
	public int client;
	public int clientState;
	public final ArrayList<SFile3> contentsCache = new ArrayList<SFile3>();
	public final ArrayList<SPattern> patternCache = new ArrayList<SPattern>();

	/**
	 * Lets generic MCOP sequence code build SState6 values from a buffer; it only delegates to the
	 * buffer constructor.
	 */
	public static final Demarshaller<SState6> DEMARSHALLER = new Demarshaller<SState6>() {
		public SState6 read (Buffer buffer)
		{
			return new SState6(buffer);
		}
	};

	/**
	 * Type metadata built from a serialized TypeDef, this class's demarshaller and its Class
	 * object; its fieldTypes are set in the static block below, which runs after this initializer
	 * because static initializers run in text order.
	 */
	private static final StructInfo<SState6> TYPE = new StructInfo<SState6>(new TypeDef(new Buffer("0000000853537461746536000000000C000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E7400000000056C6F6E6700000000057479706500000000000000000A6C6F6E67206C6F6E670000000005646174650000000000000000056C6F6E67000000000E70726576696F7573537461746500000000000000000C534368616E676553657433000000000A6368616E67655365740000000000000000056C6F6E67000000000972656D6F746549440000000000000000056C6F6E6700000000066D616A6F720000000000000000056C6F6E6700000000066D696E6F720000000000000000056C6F6E670000000007636C69656E740000000000000000056C6F6E67000000000C636C69656E7453746174650000000000000000082A5346696C6533000000000E636F6E74656E7473436163686500000000000000000A2A535061747465726E000000000D7061747465726E4361636865000000000000000000")), SState6.DEMARSHALLER, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SState6"), null);
	public static final Field<SState6, Integer> f_id;
	public static final Field<SState6, Integer> f_type;
	public static final Field<SState6, Long> f_date;
	public static final Field<SState6, Integer> f_previousState;
	public static final Field<SState6, SChangeSet3> f_changeSet;
	public static final Function<SState6, ArrayList<SChange3>> f_changeSet_changes;
	public static final Function<SState6, String> f_changeSet_description;
	public static final Function<SState6, String> f_changeSet_notes;
	public static final Field<SState6, Integer> f_remoteID;
	public static final Field<SState6, Integer> f_major;
	public static final Field<SState6, Integer> f_minor;
	public static final Field<SState6, Integer> f_client;
	public static final Field<SState6, Integer> f_clientState;
	public static final Field<SState6, ArrayList<SFile3>> f_contentsCache;
	public static final Field<SState6, ArrayList<SPattern>> f_patternCache;

	static {
		// One entry per field number, non-null only at 4, 10 and 11, the positions holding a
		// struct or a struct sequence, so reordering fields means editing this array too.
		TYPE.fieldTypes = (new StructInfo<?>[] {
			null,
			null,
			null,
			null,
			SChangeSet3.getTypeInfo(),
			null,
			null,
			null,
			null,
			null,
			SFile3.getTypeInfo(),
			SPattern.getTypeInfo()
		});
		f_id = new Field<SState6, Integer>(0);
		f_type = new Field<SState6, Integer>(1);
		f_date = new Field<SState6, Long>(2);
		f_previousState = new Field<SState6, Integer>(3);
		f_changeSet = new Field<SState6, SChangeSet3>(4);
		// Each cascade chains f_changeSet with an SChangeSet3 field, giving accessors for the
		// nested change set's changes, description and notes.
		f_changeSet_changes = new Cascade(f_changeSet, SChangeSet3.f_changes);
		f_changeSet_description = new Cascade(f_changeSet, SChangeSet3.f_description);
		f_changeSet_notes = new Cascade(f_changeSet, SChangeSet3.f_notes);
		f_remoteID = new Field<SState6, Integer>(5);
		f_major = new Field<SState6, Integer>(6);
		f_minor = new Field<SState6, Integer>(7);
		f_client = new Field<SState6, Integer>(8);
		f_clientState = new Field<SState6, Integer>(9);
		f_contentsCache = new Field<SState6, ArrayList<SFile3>>(10);
		f_patternCache = new Field<SState6, ArrayList<SPattern>>(11);
	}

	public static StructInfo<SState6> getTypeInfo()
	{
		return TYPE;
	}

	public SState6 () {}

	/**
	 * Leaves both caches empty; use the longer constructor or contentsCacheAdd and patternCacheAdd
	 * to fill them.
	 */
	public SState6 (int _id, int _type, long _date, int _previousState, SChangeSet3 _changeSet, int _remoteID, int _major, int _minor, int _client, int _clientState)
	{
		this.id = _id;
		this.type = _type;
		this.date = _date;
		this.previousState = _previousState;
		this.changeSet = _changeSet;
		this.remoteID = _remoteID;
		this.major = _major;
		this.minor = _minor;
		this.client = _client;
		this.clientState = _clientState;
	}

	public SState6 (int _id, int _type, long _date, int _previousState, SChangeSet3 _changeSet, int _remoteID, int _major, int _minor, int _client, int _clientState, ArrayList<SFile3> _contentsCache, ArrayList<SPattern> _patternCache)
	{
		this.id = _id;
		this.type = _type;
		this.date = _date;
		this.previousState = _previousState;
		this.changeSet = _changeSet;
		this.remoteID = _remoteID;
		this.major = _major;
		this.minor = _minor;
		this.client = _client;
		this.clientState = _clientState;
		// Copies elements into this object's own final lists through MCOP.copySeq instead of
		// keeping the caller's list.
		MCOP.copySeq(_contentsCache, this.contentsCache);
		MCOP.copySeq(_patternCache, this.patternCache);
	}

	public SState6 (Buffer buffer)
	{
		// Reads fields in exactly the order writeType writes them. Only date is read with
		// readLongLong, matching its Java long, and changeSet is parsed inline as an SChangeSet3
		// before remoteID.
		this.id = buffer.readLong();
		this.type = buffer.readLong();
		this.date = buffer.readLongLong();
		this.previousState = buffer.readLong();
		this.changeSet = new SChangeSet3(buffer);
		this.remoteID = buffer.readLong();
		this.major = buffer.readLong();
		this.minor = buffer.readLong();
		this.client = buffer.readLong();
		this.clientState = buffer.readLong();
		MCOP.readSeq(buffer, this.contentsCache, SFile3.DEMARSHALLER);
		MCOP.readSeq(buffer, this.patternCache, SPattern.DEMARSHALLER);
	}

	public SState6 (SState6 s)
	{
		this.id = s.id;
		this.type = s.type;
		this.date = s.date;
		this.previousState = s.previousState;
		// changeSet is shared by reference with s, so a change to the nested SChangeSet3 made
		// through one record shows through the other; only the two lists go through copySeq.
		this.changeSet = s.changeSet;
		this.remoteID = s.remoteID;
		this.major = s.major;
		this.minor = s.minor;
		this.client = s.client;
		this.clientState = s.clientState;
		MCOP.copySeq(s.contentsCache, this.contentsCache);
		MCOP.copySeq(s.patternCache, this.patternCache);
	}

	public void writeType (Buffer buffer)
	{
		buffer.writeLong(this.id);
		buffer.writeLong(this.type);
		buffer.writeLongLong(this.date);
		buffer.writeLong(this.previousState);
		// changeSet must be non-null here, or this call throws NullPointerException after the
		// first four fields are already in the buffer.
		this.changeSet.writeType(buffer);
		buffer.writeLong(this.remoteID);
		buffer.writeLong(this.major);
		buffer.writeLong(this.minor);
		buffer.writeLong(this.client);
		buffer.writeLong(this.clientState);
		MCOP.writeSeq(buffer, this.contentsCache);
		MCOP.writeSeq(buffer, this.patternCache);
	}

	public boolean equals (Object o)
	{
		// instanceof is false for null, so equals(null) returns false without a separate check;
		// the nested struct and the lists are compared through MCOP.equals.
		if (!(o instanceof SState6)) return false;
		SState6 t = (SState6)o;
		return (this.id == t.id &&
		        this.type == t.type &&
		        this.date == t.date &&
		        this.previousState == t.previousState &&
		        MCOP.equals(this.changeSet, t.changeSet) &&
		        this.remoteID == t.remoteID &&
		        this.major == t.major &&
		        this.minor == t.minor &&
		        this.client == t.client &&
		        this.clientState == t.clientState &&
		        MCOP.equals(this.contentsCache, t.contentsCache) &&
		        MCOP.equals(this.patternCache, t.patternCache));
	}

	public int hashCode ()
	{
		// A plain sum in which int overflow wraps; (int)date keeps only the low 32 bits, so a date
		// of 0x100000005L contributes 5.
		return this.id +
		this.type +
		(int)this.date +
		this.previousState +
		MCOP.hashCode(this.changeSet) +
		this.remoteID +
		this.major +
		this.minor +
		this.client +
		this.clientState +
		MCOP.hashCode(this.contentsCache) +
		MCOP.hashCode(this.patternCache);
	}

	public String toString ()
	{
		// Prints the fields in field-number order inside SState6[...], with both lists rendered by
		// MCOP.seqToString.
		return "SState6[" +
		this.id + "," +
		this.type + "," +
		this.date + "," +
		this.previousState + "," +
		this.changeSet + "," +
		this.remoteID + "," +
		this.major + "," +
		this.minor + "," +
		this.client + "," +
		this.clientState + "," +
		MCOP.seqToString(this.contentsCache) + "," +
		MCOP.seqToString(this.patternCache) +
		"]";
	}

	/**
	 * Appends and returns this, so several elements can be added in one chained expression.
	 */
	public SState6 contentsCacheAdd (SFile3 _o)
	{
		this.contentsCache.add(_o);
		return this;
	}

	public SState6 patternCacheAdd (SPattern _o)
	{
		this.patternCache.add(_o);
		return this;
	}

	/**
	 * This setter and those below return this, so new SState6().id(3).major(1) builds a record in
	 * one expression.
	 */
	public SState6 id (int _o)
	{
		this.id = _o;
		return this;
	}

	public SState6 type (int _o)
	{
		this.type = _o;
		return this;
	}

	public SState6 date (long _o)
	{
		this.date = _o;
		return this;
	}

	public SState6 previousState (int _o)
	{
		this.previousState = _o;
		return this;
	}

	public SState6 changeSet (SChangeSet3 _o)
	{
		this.changeSet = _o;
		return this;
	}

	public SState6 remoteID (int _o)
	{
		this.remoteID = _o;
		return this;
	}

	public SState6 major (int _o)
	{
		this.major = _o;
		return this;
	}

	public SState6 minor (int _o)
	{
		this.minor = _o;
		return this;
	}

	public SState6 client (int _o)
	{
		this.client = _o;
		return this;
	}

	public SState6 clientState (int _o)
	{
		this.clientState = _o;
		return this;
	}

	/**
	 * Serializes through writeType into a fresh Buffer and returns its string form; fromHex below
	 * reads such a string back through the buffer constructor.
	 */
	public String toHex()
	{
		Buffer buffer = new Buffer();
		writeType(buffer);
		return buffer.toString();
	}

	public static SState6 fromHex(String hex)
	{
		return new SState6(new Buffer(hex));
	}

	public Object getField(int _nr)
	{
		// Primitive fields come back boxed, so getField(2) is a Long and getField(5) an Integer;
		// 4, 10 and 11 return the live objects, so editing a returned list changes this record.
		if (_nr == 0) return new Integer(id);
		if (_nr == 1) return new Integer(type);
		if (_nr == 2) return new Long(date);
		if (_nr == 3) return new Integer(previousState);
		if (_nr == 4) return changeSet;
		if (_nr == 5) return new Integer(remoteID);
		if (_nr == 6) return new Integer(major);
		if (_nr == 7) return new Integer(minor);
		if (_nr == 8) return new Integer(client);
		if (_nr == 9) return new Integer(clientState);
		if (_nr == 10) return contentsCache;
		if (_nr == 11) return patternCache;
		// Any number outside 0 to 11 ends here.
		throw new IllegalArgumentException("Bad field id: " + _nr);
	}

	public void setField(int _nr, Object _value)
	{
		if (_nr == 0) {
			// The casts are unchecked: a value of the wrong type throws ClassCastException, and
			// null for a primitive field throws NullPointerException on unboxing.
			this.id = ((Integer)_value).intValue();
			return;
		}
		if (_nr == 1) {
			this.type = ((Integer)_value).intValue();
			return;
		}
		if (_nr == 2) {
			this.date = ((Long)_value).longValue();
			return;
		}
		if (_nr == 3) {
			this.previousState = ((Integer)_value).intValue();
			return;
		}
		if (_nr == 4) {
			this.changeSet = (SChangeSet3)_value;
			return;
		}
		if (_nr == 5) {
			this.remoteID = ((Integer)_value).intValue();
			return;
		}
		if (_nr == 6) {
			this.major = ((Integer)_value).intValue();
			return;
		}
		if (_nr == 7) {
			this.minor = ((Integer)_value).intValue();
			return;
		}
		if (_nr == 8) {
			this.client = ((Integer)_value).intValue();
			return;
		}
		if (_nr == 9) {
			this.clientState = ((Integer)_value).intValue();
			return;
		}
		if (_nr == 10) {
			// Clears and refills the list because the final field cannot be reassigned, so any
			// reference other code holds to this list stays the same object.
			this.contentsCache.clear();
			this.contentsCache.addAll((ArrayList<SFile3>)_value);
			return;
		}
		if (_nr == 11) {
			this.patternCache.clear();
			this.patternCache.addAll((ArrayList<SPattern>)_value);
			return;
		}
		throw new IllegalArgumentException("Bad field id: " + _nr);
	}
}
