/*
 * A mutable record of thirteen fields, among them a nested SChangeSet3 and two lists of SFile4 and
 * SPattern, that is written to and read from an MCOP Buffer in one fixed field order. The buffer
 * constructor and writeType must keep that order in step. The numbers 0 to 12 used by getField,
 * setField, the f_ descriptors and the fieldTypes array all name the same fields. TYPE bundles a
 * TypeDef, the demarshaller and the class into the StructInfo that getTypeInfo returns.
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

public final class SState8 extends Struct<SState8> {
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
	public String user;
	/**
	 * Both lists are final and created here, so the constructors, the copy paths and setField fill
	 * or clear them in place rather than replacing them; the no-argument and 11-argument
	 * constructors leave both empty.
	 */
	public final ArrayList<SFile4> contentsCache = new ArrayList<SFile4>();
	public final ArrayList<SPattern> patternCache = new ArrayList<SPattern>();

	/**
	 * Delegates straight to the buffer constructor; it is handed to TYPE and is the kind of reader
	 * MCOP.readSeq takes for sequences, as used below for SFile4 and SPattern.
	 */
	public static final Demarshaller<SState8> DEMARSHALLER = new Demarshaller<SState8>() {
		@Override
		public SState8 read(Buffer buffer) {
			return new SState8(buffer);
		}
	};

	/**
	 * Type information built from a TypeDef parsed out of the fixed hex buffer, the demarshaller
	 * above and the class looked up by its slash-separated name through ClassLiteral.
	 */
	private static final StructInfo<SState8> TYPE = new StructInfo<SState8>(
		new TypeDef(new Buffer("0000000853537461746538000000000D000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E7400000000056C6F6E6700000000057479706500000000000000000A6C6F6E67206C6F6E670000000005646174650000000000000000056C6F6E67000000000E70726576696F7573537461746500000000000000000C534368616E676553657433000000000A6368616E67655365740000000000000000056C6F6E67000000000972656D6F746549440000000000000000056C6F6E6700000000066D616A6F720000000000000000056C6F6E6700000000066D696E6F720000000000000000056C6F6E670000000007636C69656E740000000000000000056C6F6E67000000000C636C69656E745374617465000000000000000007737472696E670000000005757365720000000000000000082A5346696C6534000000000E636F6E74656E7473436163686500000000000000000A2A535061747465726E000000000D7061747465726E4361636865000000000000000000")),
		DEMARSHALLER,
		ClassLiteral.getClass("cytaren/superversion/impl/smyle/SState8"),
		null);

	static {
		// One slot per field in field-number order. Only struct-typed fields carry a StructInfo:
		// slot 4 for changeSet, and slots 11 and 12 for the element types of the two lists.
		// Numbers and the string stay null. Static initialisers run in textual order, so TYPE is
		// already assigned here.
		TYPE.fieldTypes = new StructInfo<?>[] {
			null, null, null, null,
			SChangeSet3.getTypeInfo(),
			null, null, null, null, null, null,
			SFile4.getTypeInfo(),
			SPattern.getTypeInfo()
		};
	}

	public static StructInfo<SState8> getTypeInfo() {
		return TYPE;
	}

	/**
	 * Leaves changeSet and user null and both lists empty; changeSet must be set before writeType,
	 * which calls a method on it.
	 */
	public SState8() {
	}

	public SState8(
			final int id,
			final int type,
			final long date,
			final int previousState,
			final SChangeSet3 changeSet,
			final int remoteID,
			final int major,
			final int minor,
			final int client,
			final int clientState,
			final String user) {
		this.id = id;
		this.type = type;
		this.date = date;
		this.previousState = previousState;
		this.changeSet = changeSet;
		this.remoteID = remoteID;
		this.major = major;
		this.minor = minor;
		this.client = client;
		this.clientState = clientState;
		this.user = user;
	}

	/**
	 * Same assignments as the 11-argument constructor, then passes the given lists to MCOP.copySeq
	 * with this object's own lists as targets, so the caller's list objects are not stored as
	 * fields.
	 */
	public SState8(final int id, final int type, final long date, final int previousState, final SChangeSet3 changeSet, final int remoteID, final int major, final int minor, final int client, final int clientState, final String user, final ArrayList<SFile4> contentsCache, final ArrayList<SPattern> patternCache) {
		this.id = id;
		this.type = type;
		this.date = date;
		this.previousState = previousState;
		this.changeSet = changeSet;
		this.remoteID = remoteID;
		this.major = major;
		this.minor = minor;
		this.client = client;
		this.clientState = clientState;
		this.user = user;
		MCOP.copySeq(contentsCache, this.contentsCache);
		MCOP.copySeq(patternCache, this.patternCache);
	}

	/**
	 * Reads fields in exactly the order writeType writes them. date is the only 64-bit value
	 * (readLongLong), and the other numbers use readLong into int. The nested change set consumes
	 * its own bytes from the same buffer before remoteID is read. Changing the order on one side
	 * only misaligns every later field.
	 */
	public SState8(final Buffer buffer) {
		id = buffer.readLong();
		type = buffer.readLong();
		date = buffer.readLongLong();
		previousState = buffer.readLong();
		changeSet = new SChangeSet3(buffer);
		remoteID = buffer.readLong();
		major = buffer.readLong();
		minor = buffer.readLong();
		client = buffer.readLong();
		clientState = buffer.readLong();
		user = buffer.readString();
		MCOP.readSeq(buffer, contentsCache, SFile4.DEMARSHALLER);
		MCOP.readSeq(buffer, patternCache, SPattern.DEMARSHALLER);
	}

	/**
	 * changeSet and user end up as references shared with the source. The two lists go through
	 * MCOP.copySeq into this instance's own lists, so appending to the copy's list leaves the
	 * source's list unchanged.
	 */
	public SState8(SState8 _t) {
		this.id = _t.id;
		this.type = _t.type;
		this.date = _t.date;
		this.previousState = _t.previousState;
		this.changeSet = _t.changeSet;
		this.remoteID = _t.remoteID;
		this.major = _t.major;
		this.minor = _t.minor;
		this.client = _t.client;
		this.clientState = _t.clientState;
		this.user = _t.user;
		MCOP.copySeq(_t.contentsCache, this.contentsCache);
		MCOP.copySeq(_t.patternCache, this.patternCache);
	}

	@Override
	public void writeType(final Buffer buffer) {
		buffer.writeLong(id);
		buffer.writeLong(type);
		buffer.writeLongLong(date);
		buffer.writeLong(previousState);
		// Throws NullPointerException when changeSet is null, so every written instance needs a
		// change set.
		changeSet.writeType(buffer);
		buffer.writeLong(remoteID);
		buffer.writeLong(major);
		buffer.writeLong(minor);
		buffer.writeLong(client);
		buffer.writeLong(clientState);
		buffer.writeString(user);
		MCOP.writeSeq(buffer, contentsCache);
		MCOP.writeSeq(buffer, patternCache);
	}

	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof SState8)) {
			return false;
		}
		final SState8 _t = (SState8) o;
		// Compares every field that writeType serialises; the object and list fields go through
		// MCOP.equals instead of direct equals calls.
		return id == _t.id &&
			type == _t.type &&
			date == _t.date &&
			previousState == _t.previousState &&
			MCOP.equals(changeSet, _t.changeSet) &&
			remoteID == _t.remoteID &&
			major == _t.major &&
			minor == _t.minor &&
			client == _t.client &&
			clientState == _t.clientState &&
			MCOP.equals(user, _t.user) &&
			MCOP.equals(contentsCache, _t.contentsCache) &&
			MCOP.equals(patternCache, _t.patternCache);
	}

	@Override
	public int hashCode() {
		// Sums the same fields that equals compares, so equal instances get equal hashes. The
		// addition wraps on int overflow, and (int) date keeps only the low 32 bits: date
		// 4294967301 (2^32 + 5) contributes 5.
		return id +
			type +
			(int) date +
			previousState +
			MCOP.hashCode(changeSet) +
			remoteID +
			major +
			minor +
			client +
			clientState +
			MCOP.hashCode(user) +
			MCOP.hashCode(contentsCache) +
			MCOP.hashCode(patternCache);
	}

	@Override
	public String toString() {
		return "SState8[" + id + "," + type + "," + date + "," + previousState + "," + changeSet + "," + remoteID + "," + major + "," + minor + "," + client + "," + clientState + "," + user + "," + MCOP.seqToString(contentsCache) + "," + MCOP.seqToString(patternCache) + "]";
	}

	/**
	 * Appends one element and returns this so calls chain, e.g. new
	 * SState8().contentsCacheAdd(f).patternCacheAdd(p).
	 */
	public SState8 contentsCacheAdd(final SFile4 _o) {
		contentsCache.add(_o);
		return this;
	}

	public SState8 patternCacheAdd(final SPattern _o) {
		patternCache.add(_o);
		return this;
	}

	/**
	 * Each fluent setter assigns one field and returns this; there are none for the two lists,
	 * which change through the Add methods or setField.
	 */
	public SState8 id(final int _o) {
		id = _o;
		return this;
	}

	public SState8 type(final int _o) {
		type = _o;
		return this;
	}

	public SState8 date(final long _o) {
		date = _o;
		return this;
	}

	public SState8 previousState(final int _o) {
		previousState = _o;
		return this;
	}

	public SState8 changeSet(final SChangeSet3 _o) {
		changeSet = _o;
		return this;
	}

	public SState8 remoteID(final int _o) {
		remoteID = _o;
		return this;
	}

	public SState8 major(final int _o) {
		major = _o;
		return this;
	}

	public SState8 minor(final int _o) {
		minor = _o;
		return this;
	}

	public SState8 client(final int _o) {
		client = _o;
		return this;
	}

	public SState8 clientState(final int _o) {
		clientState = _o;
		return this;
	}

	public SState8 user(final String _o) {
		user = _o;
		return this;
	}

	/**
	 * Serialises with writeType into a fresh Buffer and returns the buffer's string form. fromHex
	 * passes such a string to the Buffer constructor and reads it back with the buffer
	 * constructor's field order.
	 */
	public String toHex() {
		final Buffer buffer = new Buffer();
		writeType(buffer);
		return buffer.toString();
	}

	public static SState8 fromHex(final String hex) {
		return new SState8(new Buffer(hex));
	}

	/**
	 * Primitives come back boxed as new Integer or Long objects. changeSet, user and the live list
	 * objects are returned as they are, so changing a returned list changes this instance. Any
	 * number outside 0 to 12 throws IllegalArgumentException.
	 */
	public Object getField(int _nr) {
		if (_nr == 0) {
			return new Integer(id);
		} else if (_nr == 1) {
			return new Integer(type);
		} else if (_nr == 2) {
			return new Long(date);
		} else if (_nr == 3) {
			return new Integer(previousState);
		} else if (_nr == 4) {
			return changeSet;
		} else if (_nr == 5) {
			return new Integer(remoteID);
		} else if (_nr == 6) {
			return new Integer(major);
		} else if (_nr == 7) {
			return new Integer(minor);
		} else if (_nr == 8) {
			return new Integer(client);
		} else if (_nr == 9) {
			return new Integer(clientState);
		} else if (_nr == 10) {
			return user;
		} else if (_nr == 11) {
			return contentsCache;
		} else if (_nr == 12) {
			return patternCache;
		} else {
			throw new IllegalArgumentException("Bad field id: " + _nr);
		}
	}

	/**
	 * Numeric slots cast and unbox, so a null or wrongly typed value throws NullPointerException
	 * or ClassCastException. For 11 and 12 the list is cleared and refilled in place; a null value
	 * there throws only after the clear has emptied the list.
	 */
	public void setField(int _nr, Object _value) {
		if (_nr == 0) {
			id = (Integer) _value;
		} else if (_nr == 1) {
			type = (Integer) _value;
		} else if (_nr == 2) {
			date = (Long) _value;
		} else if (_nr == 3) {
			previousState = (Integer) _value;
		} else if (_nr == 4) {
			changeSet = (SChangeSet3) _value;
		} else if (_nr == 5) {
			remoteID = (Integer) _value;
		} else if (_nr == 6) {
			major = (Integer) _value;
		} else if (_nr == 7) {
			minor = (Integer) _value;
		} else if (_nr == 8) {
			client = (Integer) _value;
		} else if (_nr == 9) {
			clientState = (Integer) _value;
		} else if (_nr == 10) {
			user = (String) _value;
		} else if (_nr == 11) {
			contentsCache.clear();
			contentsCache.addAll((ArrayList<SFile4>) _value);
		} else if (_nr == 12) {
			patternCache.clear();
			patternCache.addAll((ArrayList<SPattern>) _value);
		} else {
			throw new IllegalArgumentException("Bad field id: " + _nr);
		}
	}

	/**
	 * Typed handles for field numbers 0 to 12, which must stay equal to the indices used in
	 * getField and setField.
	 */
	public static final Field<SState8, Integer> f_id = new Field<SState8, Integer>(0);
	public static final Field<SState8, Integer> f_type = new Field<SState8, Integer>(1);
	public static final Field<SState8, Long> f_date = new Field<SState8, Long>(2);
	public static final Field<SState8, Integer> f_previousState = new Field<SState8, Integer>(3);
	public static final Field<SState8, SChangeSet3> f_changeSet = new Field<SState8, SChangeSet3>(4);
	/**
	 * Each Cascade composes f_changeSet with a field function of SChangeSet3, giving a function
	 * that reaches from this struct to a value inside its change set; these carry no field number
	 * of their own.
	 */
	public static final Function<SState8, ArrayList<SChange3>> f_changeSet_changes = new Cascade(f_changeSet, SChangeSet3.f_changes);
	public static final Function<SState8, String> f_changeSet_description = new Cascade(f_changeSet, SChangeSet3.f_description);
	public static final Function<SState8, String> f_changeSet_notes = new Cascade(f_changeSet, SChangeSet3.f_notes);
	public static final Field<SState8, Integer> f_remoteID = new Field<SState8, Integer>(5);
	public static final Field<SState8, Integer> f_major = new Field<SState8, Integer>(6);
	public static final Field<SState8, Integer> f_minor = new Field<SState8, Integer>(7);
	public static final Field<SState8, Integer> f_client = new Field<SState8, Integer>(8);
	public static final Field<SState8, Integer> f_clientState = new Field<SState8, Integer>(9);
	public static final Field<SState8, String> f_user = new Field<SState8, String>(10);
	public static final Field<SState8, ArrayList<SFile4>> f_contentsCache = new Field<SState8, ArrayList<SFile4>>(11);
	public static final Field<SState8, ArrayList<SPattern>> f_patternCache = new Field<SState8, ArrayList<SPattern>>(12);

}
