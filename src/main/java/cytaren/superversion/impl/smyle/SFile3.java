/*
 * Holds one file record as a struct and converts it to and from an MCOP Buffer. The static TYPE
 * ties a TypeDef, DEMARSHALLER and this class together, and getTypeInfo hands that shared instance
 * to callers. The f_ Field constants carry the indices that getField and setField switch on.
 * writeType and the Buffer constructor must use the same field order, and toHex and fromHex are
 * built on that pair.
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

public final class SFile3 extends Struct<SFile3> {
	public String path;
	public int contentsDataRef;
	public long fingerprint;
	public int major;
	public int minor;
	public long date;

	/**
	 * This is declared before TYPE because static fields initialize in textual order. TYPE's
	 * constructor receives DEMARSHALLER, so moving TYPE above this line would hand it null.
	 */
	public static final Demarshaller<SFile3> DEMARSHALLER =
		new Demarshaller<SFile3>() {
			public SFile3 read(Buffer buffer) {
				return new SFile3(buffer);
			}
		}
		;

	public static StructInfo<SFile3> getTypeInfo() {
		return TYPE;
	}

	/**
	 * Combines a TypeDef read from a hex-encoded Buffer with the demarshaller and the Java class,
	 * which is looked up by its slash-separated name.
	 */
	private static final StructInfo<SFile3> TYPE =
		new StructInfo<SFile3>(
			new TypeDef(
				new Buffer(
					"000000075346696C6533000000000600000007737472696E670000000005706174680000000000000000056C6F6E670000000010636F6E74656E74734461746152656600000000000000000A6C6F6E67206C6F6E67000000000C66696E6765727072696E740000000000000000056C6F6E6700000000066D616A6F720000000000000000056C6F6E6700000000066D696E6F7200000000000000000A6C6F6E67206C6F6E67000000000564617465000000000000000000"
				)
			),
			DEMARSHALLER,
			ClassLiteral.getClass("cytaren/superversion/impl/smyle/SFile3"), // Java class that represents the struct
			null
		);

	// access to fields in the STRUCT:
	public static final Field<SFile3,String> f_path = new Field<SFile3,String>(0);
	/**
	 * Each index must equal the position getField and setField use for that member. For example,
	 * f_fingerprint is 2, and getField(2) returns fingerprint boxed as a Long.
	 */
	public static final Field<SFile3,Integer> f_contentsDataRef = new Field<SFile3,Integer>(1);
	public static final Field<SFile3,Long> f_fingerprint = new Field<SFile3,Long>(2);
	public static final Field<SFile3,Integer> f_major = new Field<SFile3,Integer>(3);
	public static final Field<SFile3,Integer> f_minor = new Field<SFile3,Integer>(4);
	public static final Field<SFile3,Long> f_date = new Field<SFile3,Long>(5);

	static {
		// Runs after TYPE is assigned, again because of textual order. The array has one slot per
		// field index 0–5, so it must grow when a field is added.
		TYPE.fieldTypes = new StructInfo[] { null, null, null, null, null, null };
	}

	public SFile3() {
	}

	public SFile3(
		String path,
		int contentsDataRef,
		long fingerprint,
		int major,
		int minor,
		long date
	) {
		this.path = path;
		this.contentsDataRef = contentsDataRef;
		this.fingerprint = fingerprint;
		this.major = major;
		this.minor = minor;
		this.date = date;
	}

	@Override
	public void writeType(Buffer buffer) {
		// This order is the wire layout, and the Buffer constructor reads in exactly the same
		// order. int fields go through writeLong and long fields through writeLongLong, so any
		// change must be mirrored there.
		buffer.writeString(path);
		buffer.writeLong(contentsDataRef);
		buffer.writeLongLong(fingerprint);
		buffer.writeLong(major);
		buffer.writeLong(minor);
		buffer.writeLongLong(date);
	}

	public SFile3(Buffer buffer) {
		path = buffer.readString();
		contentsDataRef = buffer.readLong();
		fingerprint = buffer.readLongLong();
		major = buffer.readLong();
		minor = buffer.readLong();
		date = buffer.readLongLong();
	}

	public SFile3(SFile3 sFile) {
		path = sFile.path;
		contentsDataRef = sFile.contentsDataRef;
		fingerprint = sFile.fingerprint;
		major = sFile.major;
		minor = sFile.minor;
		date = sFile.date;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SFile3))
			return false;
		SFile3 that = (SFile3) o;
		return MCOP.equals(this.path, that.path) && this.contentsDataRef == that.contentsDataRef && this.fingerprint == that.fingerprint && this.major == that.major && this.minor == that.minor && this.date == that.date;
	}

	@Override
	public int hashCode() {
		// Sums the fields, casting the longs to int so that only their low 32 bits count. For
		// example, fingerprint 0x100000005L adds 5. Overflow wraps, and equal objects still hash
		// alike because equals compares every summed field.
		return MCOP.hashCode(path) + contentsDataRef + (int)fingerprint + major + minor + (int)date;
	}

	@Override
	public String toString() {
		return (new StringBuffer()).append("SFile3[").append(path).append(",").append(contentsDataRef).append(",").append(fingerprint).append(",").append(major).append(",").append(minor).append(",").append(date).append("]").toString();
	}

	public SFile3 path(String value) {
		this.path = value;
		return this;
	}

	public SFile3 contentsDataRef(int value) {
		this.contentsDataRef = value;
		return this;
	}

	public SFile3 fingerprint(long value) {
		this.fingerprint = value;
		return this;
	}

	public SFile3 major(int value) {
		this.major = value;
		return this;
	}

	public SFile3 minor(int value) {
		this.minor = value;
		return this;
	}

	public SFile3 date(long value) {
		this.date = value;
		return this;
	}

	/**
	 * Serializes through writeType into a fresh Buffer and returns its string form. fromHex feeds
	 * such a string back through the Buffer constructor.
	 */
	public String toHex() {
		Buffer buffer = new Buffer();
		writeType(buffer);
		return buffer.toString();
	}

	public static SFile3 fromHex(String s) {
		return new SFile3(new Buffer(s));
	}

	public Object getField(int i) {
		if (i == 0)
			return path;
		else if (i == 1)
			return new Integer(contentsDataRef);
		else if (i == 2)
			return new Long(fingerprint);
		else if (i == 3)
			return new Integer(major);
		else if (i == 4)
			return new Integer(minor);
		else if (i == 5)
			return new Long(date);
		else
			throw new IllegalArgumentException("Bad field id: " + i);
	}

	/**
	 * Casts o to the boxed type getField returns for the same index. A wrong type throws
	 * ClassCastException, null at indices 1–5 throws NullPointerException on unboxing, and other
	 * indices throw IllegalArgumentException.
	 */
	public void setField(int i, Object o) {
		if (i == 0)
			path = (String)o;
		else if (i == 1)
			contentsDataRef = ((Integer)o).intValue();
		else if (i == 2)
			fingerprint = ((Long)o).longValue();
		else if (i == 3)
			major = ((Integer)o).intValue();
		else if (i == 4)
			minor = ((Integer)o).intValue();
		else if (i == 5)
			date = ((Long)o).longValue();
		else
			throw new IllegalArgumentException("Bad field id: " + i);
	}
}
