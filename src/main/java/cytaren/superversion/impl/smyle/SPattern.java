/*
 * One entry of a state's pattern cache, a path pattern and its integer pattern type, stored as a
 * struct: serialized as a string then a long, with field numbers 0 and 1 for generic access
 * through getField, setField and the f_ constants.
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

/**
 * Pattern cache entry of a state: a path pattern and its pattern type, as tools.Pattern holds them.
 */
public final class SPattern extends Struct<SPattern> {

	/**
	 * Lets the struct store rebuild entries through the Buffer constructor.
	 */
	public static final Demarshaller<SPattern> DEMARSHALLER = new Demarshaller<SPattern>() {
		public SPattern read(Buffer b) {
			return new SPattern(b);
		}
	};

	// serialized MCOP type definition of this struct
	private static final StructInfo<SPattern> TYPE = new StructInfo<SPattern>(
			new TypeDef(
					new Buffer(
							"00000009535061747465726E000000000200000007737472696E670000000005706174680000000000000000056C6F6E67000000000574797065000000000000000000")),
			DEMARSHALLER, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SPattern"), null);
	static {
		// Neither field is a nested struct, so both field types are null.
		TYPE.fieldTypes = new StructInfo[] { null, null };
	}

	public static StructInfo<SPattern> getTypeInfo() {
		return TYPE;
	}

	public String path;

	public int type;

	public SPattern() {
	}

	public SPattern(String path, int type) {
		this.path = path;
		this.type = type;
	}

	public SPattern(Buffer b) {
		// Reads in the order writeType writes; changing either order breaks stored entries.
		path = b.readString();
		type = b.readLong();
	}

	public SPattern(SPattern orig) {
		path = orig.path;
		type = orig.type;
	}

	public void writeType(Buffer b) {
		b.writeString(path);
		b.writeLong(type);
	}

	public boolean equals(Object o) {
		if (!(o instanceof SPattern))
			return false;
		SPattern t = (SPattern) o;
		return MCOP.equals(path, t.path) && type == t.type;
	}

	public int hashCode() {
		// Fields equal under equals give equal sums, which keeps hashCode consistent with equals.
		return MCOP.hashCode(path) + type;
	}

	public String toString() {
		return "SPattern[" + path + "," + type + "]";
	}

	public String toHex() {
		// toHex and fromHex round-trip through the writeType format.
		Buffer b = new Buffer();
		writeType(b);
		return b.toString();
	}

	public static SPattern fromHex(String hex) {
		return new SPattern(new Buffer(hex));
	}

	public Object getField(final int _nr) {
		if (_nr == 0)
			return path;
		// Numbers match f_path (0) and f_type (1); the type is boxed as an Integer, and other
		// numbers throw.
		if (_nr == 1)
			return new Integer(type);
		throw new IllegalArgumentException("Bad field id: " + _nr);
	}

	public void setField(final int _nr, Object _value) {
		if (_nr == 0) {
			path = (String) _value;
			return;
		}
		if (_nr == 1) {
			// Field 1 needs an Integer; another value type throws ClassCastException.
			type = ((Integer) _value).intValue();
			return;
		}
		throw new IllegalArgumentException("Bad field id: " + _nr);
	}

	public static final Field<SPattern, String> f_path = new Field<SPattern, String>(0);

	public static final Field<SPattern, Integer> f_type = new Field<SPattern, Integer>(1);

}
