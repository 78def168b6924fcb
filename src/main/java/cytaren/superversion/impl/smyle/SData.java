/*
 * Holds one record made of an int id, a byte sequence and an int link, and converts it to and from
 * the MCOP wire format in that field order. The byte sequence lives in a final ByteVector that is
 * never replaced; the constructors, the Buffer reader and setField all fill it in place. getField,
 * setField and the f_ handles share the numbering 0 for id, 1 for data and 2 for link.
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
import org.artsProject.util.ByteVector;

public final class SData extends Struct<SData> {

	/**
	 * Lets generic MCOP code build an SData from a buffer through the Buffer constructor.
	 */
	public static final Demarshaller<SData> DEMARSHALLER = new Demarshaller<SData>() {
		public SData read(Buffer b) {
			return new SData(b);
		}
	};

	// serialized MCOP type definition of this struct
	private static final StructInfo<SData> TYPE = new StructInfo<SData>(
			new TypeDef(
					new Buffer(
							"0000000653446174610000000003000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E7400000000062A627974650000000005646174610000000000000000056C6F6E6700000000056C696E6B000000000000000000")),
			DEMARSHALLER, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SData"), null);
	static {
		// Holds three slots, one per field, indexed like getField; all are null.
		TYPE.fieldTypes = new StructInfo[] { null, null, null };
	}

	public static StructInfo<SData> getTypeInfo() {
		return TYPE;
	}

	public int id;

	/**
	 * Created with the object and final, so any holder of this reference sees every later change;
	 * getField returns this same vector.
	 */
	public final ByteVector data = new ByteVector();

	public int link;

	public SData() {
	}

	/**
	 * Leaves data as the empty vector created with the object.
	 */
	public SData(int id, int link) {
		this.id = id;
		this.link = link;
	}

	public SData(int id, ByteVector data, int link) {
		this.id = id;
		// Fills this object's own vector from the argument through MCOP.copySeq and does not keep
		// the caller's reference.
		MCOP.copySeq(data, this.data);
		this.link = link;
	}

	public SData(Buffer b) {
		// Read in writeType's order.
		id = b.readLong();
		// The byte sequence sits between the two ints, so it must be read after id and before
		// link.
		MCOP.readSeq(b, data);
		link = b.readLong();
	}

	public SData(SData orig) {
		id = orig.id;
		MCOP.copySeq(orig.data, data);
		link = orig.link;
	}

	public void writeType(Buffer b) {
		b.writeLong(id);
		MCOP.writeSeq(b, data);
		b.writeLong(link);
	}

	public boolean equals(Object o) {
		if (!(o instanceof SData))
			return false;
		SData t = (SData) o;
		return id == t.id && MCOP.equals(data, t.data) && link == t.link;
	}

	public int hashCode() {
		// Sums the two ints and the data hash with wrapping overflow. With equal data, id 2 with
		// link 5 and id 5 with link 2 hash alike, yet equals tells them apart.
		return id + MCOP.hashCode(data) + link;
	}

	public String toString() {
		return "SData[" + id + "," + MCOP.seqToString(data) + "," + link + "]";
	}

	/**
	 * Appends one byte to data and returns this for chaining.
	 */
	public SData dataAdd(byte _o) {
		data.add(_o);
		return this;
	}

	public SData id(int _o) {
		id = _o;
		return this;
	}

	public SData link(int _o) {
		link = _o;
		return this;
	}

	public String toHex() {
		Buffer b = new Buffer();
		writeType(b);
		return b.toString();
	}

	public static SData fromHex(String hex) {
		return new SData(new Buffer(hex));
	}

	public Object getField(final int _nr) {
		if (_nr == 0)
			return new Integer(id);
		if (_nr == 1)
			return data;
		if (_nr == 2)
			return new Integer(link);
		throw new IllegalArgumentException("Bad field id: " + _nr);
	}

	public void setField(final int _nr, Object _value) {
		if (_nr == 0) {
			id = ((Integer) _value).intValue();
			return;
		}
		if (_nr == 1) {
			// Clears and refills the vector so the final field keeps its identity; a value that is
			// not a ByteVector throws ClassCastException.
			data.clear();
			data.addAll((ByteVector) _value);
			return;
		}
		if (_nr == 2) {
			link = ((Integer) _value).intValue();
			return;
		}
		throw new IllegalArgumentException("Bad field id: " + _nr);
	}

	public static final Field<SData, Integer> f_id = new Field<SData, Integer>(0);

	public static final Field<SData, ByteVector> f_data = new Field<SData, ByteVector>(1);

	public static final Field<SData, Integer> f_link = new Field<SData, Integer>(2);

}
