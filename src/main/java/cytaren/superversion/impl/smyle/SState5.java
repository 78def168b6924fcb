/*
 * The oldest stored form of a state, read only when upgrading: id, type, date, previous state,
 * change set, remote ID, major, minor, a list of SFile3 contents entries and a plain list of
 * ignored paths, numbered 0 to 9 in that order. The Buffer constructor and writeType fix the
 * binary layout, getField and setField give access by field number, and the f_ constants name
 * those numbers for the struct store, including cascades into the nested change set.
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

/**
 * State struct of the oldest stored format: ten fields numbered 0 to 9 in declaration order, with
 * the ignored paths as a plain string list instead of a pattern cache. Only read when upgrading.
 */
public final class SState5 extends Struct<SState5> {

	/**
	 * Lets the store rebuild rows through the Buffer constructor.
	 */
	public static final Demarshaller<SState5> DEMARSHALLER = new Demarshaller<SState5>() {
		public SState5 read(Buffer b) {
			return new SState5(b);
		}
	};

	// serialized MCOP type definition of this struct
	private static final StructInfo<SState5> TYPE = new StructInfo<SState5>(
			new TypeDef(
					new Buffer(
							"0000000853537461746535000000000A000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E7400000000056C6F6E6700000000057479706500000000000000000A6C6F6E67206C6F6E670000000005646174650000000000000000056C6F6E67000000000E70726576696F7573537461746500000000000000000C534368616E676553657433000000000A6368616E67655365740000000000000000056C6F6E67000000000972656D6F746549440000000000000000056C6F6E6700000000066D616A6F720000000000000000056C6F6E6700000000066D696E6F720000000000000000082A5346696C6533000000000E636F6E74656E747343616368650000000000000000082A737472696E67000000001269676E6F72656450617468734361636865000000000000000000")),
			DEMARSHALLER, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SState5"), null);
	static {
		// Only fields 4 (change set) and 8 (contents entries) are nested structs, so only they
		// name a type info; the rest are null.
		TYPE.fieldTypes = new StructInfo<?>[] { null, null, null, null, SChangeSet3.getTypeInfo(), null, null, null,
				SFile3.getTypeInfo(), null };
	}

	public static StructInfo<SState5> getTypeInfo() {
		return TYPE;
	}

	public int id;
	public int type;
	public long date;
	public int previousState;
	public SChangeSet3 changeSet;
	public int remoteID;
	public int major;
	public int minor;
	/**
	 * Both lists are final: setField replaces their contents rather than the list objects.
	 */
	public final ArrayList<SFile3> contentsCache = new ArrayList<SFile3>();
	public final ArrayList<String> ignoredPathsCache = new ArrayList<String>();

	public SState5() {
	}

	public SState5(Buffer b) {
		id = b.readLong();
		type = b.readLong();
		// The date is read as a 64-bit long long; the other numbers are 32-bit MCOP longs.
		date = b.readLongLong();
		previousState = b.readLong();
		changeSet = new SChangeSet3(b);
		remoteID = b.readLong();
		major = b.readLong();
		minor = b.readLong();
		// The contents entries use the MCOP sequence reader, while the string list is read by
		// hand: a count, then that many strings.
		MCOP.readSeq(b, contentsCache, SFile3.DEMARSHALLER);
		for (int n = b.readLong(); n > 0; n--)
			ignoredPathsCache.add(b.readString());
	}

	public void writeType(Buffer b) {
		// Writes in exactly the order the Buffer constructor reads, ending with the count-prefixed
		// path list, so a written row reads back unchanged.
		b.writeLong(id);
		b.writeLong(type);
		b.writeLongLong(date);
		b.writeLong(previousState);
		changeSet.writeType(b);
		b.writeLong(remoteID);
		b.writeLong(major);
		b.writeLong(minor);
		MCOP.writeSeq(b, contentsCache);
		b.writeLong(ignoredPathsCache.size());
		for (String path : ignoredPathsCache)
			b.writeString(path);
	}

	public boolean equals(Object o) {
		if (!(o instanceof SState5))
			return false;
		SState5 t = (SState5) o;
		// Compares all ten fields, with the nested change set and both lists through MCOP.equals.
		return id == t.id && type == t.type && date == t.date && previousState == t.previousState
				&& MCOP.equals(changeSet, t.changeSet) && remoteID == t.remoteID && major == t.major && minor == t.minor
				&& MCOP.equals(contentsCache, t.contentsCache) && MCOP.equals(ignoredPathsCache, t.ignoredPathsCache);
	}

	public int hashCode() {
		// Sums the field hashes, truncating the date to int; equal objects give equal sums.
		return id + type + (int) date + previousState + MCOP.hashCode(changeSet) + remoteID + major + minor
				+ MCOP.hashCode(contentsCache) + MCOP.hashCode(ignoredPathsCache);
	}

	public String toString() {
		return "SState5[" + id + "," + type + "," + date + "," + previousState + "," + changeSet + "," + remoteID + ","
				+ major + "," + minor + "," + MCOP.seqToString(contentsCache) + ","
				+ MCOP.seqToString(ignoredPathsCache) + "]";
	}

	public String toHex() {
		// toHex and fromHex round-trip through the writeType format.
		Buffer b = new Buffer();
		writeType(b);
		return b.toString();
	}

	public static SState5 fromHex(String hex) {
		return new SState5(new Buffer(hex));
	}

	public Object getField(final int _nr) {
		// Each case matches an f_ constant's number; numbers are boxed, and the lists are returned
		// as the live objects.
		switch (_nr) {
		case 0: return new Integer(id);
		case 1: return new Integer(type);
		case 2: return new Long(date);
		case 3: return new Integer(previousState);
		case 4: return changeSet;
		case 5: return new Integer(remoteID);
		case 6: return new Integer(major);
		case 7: return new Integer(minor);
		case 8: return contentsCache;
		case 9: return ignoredPathsCache;
		}
		throw new IllegalArgumentException("Bad field id: " + _nr);
	}

	@SuppressWarnings("unchecked")
	public void setField(final int _nr, Object _value) {
		switch (_nr) {
		case 0: id = ((Integer) _value).intValue(); return;
		case 1: type = ((Integer) _value).intValue(); return;
		case 2: date = ((Long) _value).longValue(); return;
		case 3: previousState = ((Integer) _value).intValue(); return;
		case 4: changeSet = (SChangeSet3) _value; return;
		case 5: remoteID = ((Integer) _value).intValue(); return;
		case 6: major = ((Integer) _value).intValue(); return;
		case 7: minor = ((Integer) _value).intValue(); return;
		// The given list is copied into the existing final list; its element type is not checked.
		case 8: contentsCache.clear(); contentsCache.addAll((ArrayList<SFile3>) _value); return;
		case 9: ignoredPathsCache.clear(); ignoredPathsCache.addAll((ArrayList<String>) _value); return;
		}
		// A number outside 0 to 9 throws, as in getField.
		throw new IllegalArgumentException("Bad field id: " + _nr);
	}

	public static final Field<SState5, Integer> f_id = new Field<SState5, Integer>(0);
	public static final Field<SState5, Integer> f_type = new Field<SState5, Integer>(1);
	public static final Field<SState5, Long> f_date = new Field<SState5, Long>(2);
	public static final Field<SState5, Integer> f_previousState = new Field<SState5, Integer>(3);
	public static final Field<SState5, SChangeSet3> f_changeSet = new Field<SState5, SChangeSet3>(4);
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Function<SState5, ArrayList<SChange3>> f_changeSet_changes = new Cascade(f_changeSet, SChangeSet3.f_changes);
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Function<SState5, String> f_changeSet_description = new Cascade(f_changeSet, SChangeSet3.f_description);
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Function<SState5, String> f_changeSet_notes = new Cascade(f_changeSet, SChangeSet3.f_notes);
	public static final Field<SState5, Integer> f_remoteID = new Field<SState5, Integer>(5);
	public static final Field<SState5, Integer> f_major = new Field<SState5, Integer>(6);
	public static final Field<SState5, Integer> f_minor = new Field<SState5, Integer>(7);
	/**
	 * The list fields use the same numbers as getField and setField, 8 and 9.
	 */
	public static final Field<SState5, ArrayList<SFile3>> f_contentsCache = new Field<SState5, ArrayList<SFile3>>(8);
	public static final Field<SState5, ArrayList<String>> f_ignoredPathsCache = new Field<SState5, ArrayList<String>>(9);

}
