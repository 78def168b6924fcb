/*
 * Holds one file record, including a binary flag, as a struct and converts it to and from an MCOP
 * Buffer. The static TYPE ties a TypeDef, DEMARSHALLER and this class together, and getTypeInfo
 * returns that shared instance. The f_ Field constants carry the indices that getField and
 * setField switch on. The boolean is exposed through ComparableBoolean constants rather than
 * java.lang.Boolean. writeType and the Buffer constructor must keep the same field order.
 */
package cytaren.superversion.impl.smyle;

import com.rc.retroweaver.runtime.ClassLiteral;

import cytaren.smyle.meta.ComparableBoolean;
import cytaren.smyle.meta.Field;
import cytaren.smyle.meta.Struct;
import cytaren.smyle.meta.StructInfo;

import org.artsProject.mcop.Buffer;
import org.artsProject.mcop.Demarshaller;
import org.artsProject.mcop.MCOP;
import org.artsProject.mcop.core.TypeDef;

public final class SFile4 extends Struct<SFile4> {
	public String path;
	public int contentsDataRef;
	public long fingerprint;
	public int major;
	public int minor;
	public long date;
	public boolean binary;

	/**
	 * This is declared before TYPE because static fields initialize in textual order. TYPE's
	 * constructor receives DEMARSHALLER, so moving TYPE above this line would hand it null.
	 */
	public static final Demarshaller<SFile4> DEMARSHALLER =
		new Demarshaller<SFile4>() {
			public SFile4 read(Buffer buffer) {
				return new SFile4(buffer);
			}
		}
		;

	public static StructInfo<SFile4> getTypeInfo() {
		return TYPE;
	}

	/**
	 * Combines a TypeDef read from a hex-encoded Buffer with the demarshaller and the Java class,
	 * which is looked up by its slash-separated name.
	 */
	private static final StructInfo<SFile4> TYPE =
		new StructInfo<SFile4>(
			new TypeDef(
				new Buffer(
					"000000075346696C6534000000000700000007737472696E670000000005706174680000000000000000056C6F6E670000000010636F6E74656E74734461746152656600000000000000000A6C6F6E67206C6F6E67000000000C66696E6765727072696E740000000000000000056C6F6E6700000000066D616A6F720000000000000000056C6F6E6700000000066D696E6F7200000000000000000A6C6F6E67206C6F6E67000000000564617465000000000000000008626F6F6C65616E000000000762696E617279000000000000000000"
				)

			), 

			DEMARSHALLER,
			ClassLiteral.getClass("cytaren/superversion/impl/smyle/SFile4"), // Java class that represents the struct
			null
		);

	// access to fields in the STRUCT:
	public static final Field<SFile4,String> f_path = new Field<SFile4,String>(0);
	/**
	 * Each index must equal the position getField and setField use for that member. For example,
	 * f_binary is 6, and getField(6) returns a ComparableBoolean.
	 */
	public static final Field<SFile4,Integer> f_contentsDataRef = new Field<SFile4,Integer>(1);
	public static final Field<SFile4,Long> f_fingerprint = new Field<SFile4,Long>(2);
	public static final Field<SFile4,Integer> f_major = new Field<SFile4,Integer>(3);
	public static final Field<SFile4,Integer> f_minor = new Field<SFile4,Integer>(4);
	public static final Field<SFile4,Long> f_date = new Field<SFile4,Long>(5);
	public static final Field<SFile4,ComparableBoolean> f_binary = new Field<SFile4,ComparableBoolean>(6);

	static {
		// Runs after TYPE is assigned. The array has one slot per field index 0–6, so its length
		// must follow the field count.
		TYPE.fieldTypes = new StructInfo[] { null, null, null, null, null, null,null };
	}

	public SFile4() {
	}

	public SFile4(
		String path,
		int contentsDataRef,
		long fingerprint,
		int major,
		int minor,
		long date,
		boolean binary
	) {
		this.path = path;
		this.contentsDataRef = contentsDataRef;
		this.fingerprint = fingerprint;
		this.major = major;
		this.minor = minor;
		this.date = date;
		this.binary = binary;
	}

	@Override
	public void writeType(Buffer buffer) {
		// This order is the wire layout and must match the Buffer constructor below. ints go
		// through writeLong, longs through writeLongLong and the flag last through writeBoolean.
		buffer.writeString(path);
		buffer.writeLong(contentsDataRef);
		buffer.writeLongLong(fingerprint);
		buffer.writeLong(major);
		buffer.writeLong(minor);
		buffer.writeLongLong(date);
		buffer.writeBoolean(binary);
	}

	public SFile4(Buffer buffer) {
		path = buffer.readString();
		contentsDataRef = buffer.readLong();
		fingerprint = buffer.readLongLong();
		major = buffer.readLong();
		minor = buffer.readLong();
		date = buffer.readLongLong();
		binary= buffer.readBoolean();
	}

	/**
	 * Copies field by field. path shares the same String reference, which strings' immutability
	 * makes harmless.
	 */
	public SFile4(SFile4 sFile) {
		path = sFile.path;
		contentsDataRef = sFile.contentsDataRef;
		fingerprint = sFile.fingerprint;
		major = sFile.major;
		minor = sFile.minor;
		date = sFile.date;
		binary= sFile.binary;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SFile4))
			return false;
		SFile4 that = (SFile4) o;
		return MCOP.equals(this.path, that.path) && this.contentsDataRef == that.contentsDataRef && this.fingerprint == that.fingerprint && this.major == that.major && this.minor == that.minor && this.date == that.date && this.binary == that.binary;
	}

	@Override
	public int hashCode() {
		// Sums the fields, casting the longs to int so that only their low 32 bits count, and adds
		// 1 for a true flag. For example, date 0x200000003L with binary true adds 3 + 1. Overflow
		// wraps, and equal records still hash alike.
		return MCOP.hashCode(path) + contentsDataRef + (int)fingerprint + major + minor + (int)date + (binary?1:0);
	}

	@Override
	public String toString() {
		return (new StringBuffer()).append("SFile4[").append(path).append(",").append(contentsDataRef).append(",").append(fingerprint).append(",").append(major).append(",").append(minor).append(",").append(date).append(",").append(binary).append("]").toString();
	}

	public SFile4 path(String value) {
		this.path = value;
		return this;
	}

	public SFile4 contentsDataRef(int value) {
		this.contentsDataRef = value;
		return this;
	}

	public SFile4 fingerprint(long value) {
		this.fingerprint = value;
		return this;
	}

	public SFile4 major(int value) {
		this.major = value;
		return this;
	}

	public SFile4 minor(int value) {
		this.minor = value;
		return this;
	}

	public SFile4 date(long value) {
		this.date = value;
		return this;
	}

	public SFile4 binary(boolean value) {
		this.binary = value;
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

	public static SFile4 fromHex(String s) {
		return new SFile4(new Buffer(s));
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
		else if (i == 6)
			return binary?ComparableBoolean.TRUE:ComparableBoolean.FALSE;
		else
			throw new IllegalArgumentException("Bad field id: " + i);
	}

	/**
	 * Casts o to the type getField returns for the same index. Index 6 expects a
	 * ComparableBoolean, a wrong type throws ClassCastException, null at indices 1–6 throws
	 * NullPointerException, and other indices throw IllegalArgumentException.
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
		else if (i == 6)
			binary = ((ComparableBoolean)o).booleanValue();
		else
			throw new IllegalArgumentException("Bad field id: " + i);
	}
}
