/*
 * A mutable seven-field record, with int fields, one 64-bit date and two strings, that is written
 * to and read from an MCOP Buffer in one fixed order. The buffer constructor and writeType must
 * keep that order in step. The numbers 0 to 6 used by getField, setField and the f_ descriptors
 * name the same fields. TYPE bundles a TypeDef parsed from the fixed hex buffer, the demarshaller
 * and the class into the StructInfo that getTypeInfo returns.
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

public final class STask extends Struct<STask> {
	public int id;
	public long date;
	public String user;
	public String comment;
	public int type;
	public int state1;
	public int state2;

	/**
	 * Delegates to the buffer constructor and is handed to TYPE as this struct's reader.
	 */
	public static final Demarshaller<STask> DEMARSHALLER = new Demarshaller<STask>() {
		@Override
		public STask read(Buffer buffer) {
			return new STask(buffer);
		}
	};

	private static final StructInfo<STask> TYPE = new StructInfo<STask>(
		new TypeDef(new Buffer("00000006535461736B0000000007000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E74000000000A6C6F6E67206C6F6E67000000000564617465000000000000000007737472696E67000000000575736572000000000000000007737472696E670000000008636F6D6D656E740000000000000000056C6F6E670000000005747970650000000000000000056C6F6E6700000000077374617465310000000000000000056C6F6E670000000007737461746532000000000000000000")),
		DEMARSHALLER,
		ClassLiteral.getClass("cytaren/superversion/impl/smyle/STask"),
		null);

	static {
		// Seven null slots, one per field, since no field here is a nested struct or a list of
		// structs.
		TYPE.fieldTypes = new StructInfo<?>[] {
			null, null, null, null, null, null, null
		};
	}

	public static StructInfo<STask> getTypeInfo() {
		return TYPE;
	}

	/**
	 * Leaves user and comment null and every number zero.
	 */
	public STask() {
	}

	public STask(
			final int id,
			final long date,
			final String user,
			final String comment,
			final int type,
			final int state1,
			final int state2) {
		this.id = id;
		this.date = date;
		this.user = user;
		this.comment = comment;
		this.type = type;
		this.state1 = state1;
		this.state2 = state2;
	}

	/**
	 * Reads in the same order writeType writes. date is the one 64-bit value (readLongLong), and
	 * the two strings sit between date and type, so reordering either side shifts every later
	 * field.
	 */
	public STask(final Buffer buffer) {
		id = buffer.readLong();
		date = buffer.readLongLong();
		user = buffer.readString();
		comment = buffer.readString();
		type = buffer.readLong();
		state1 = buffer.readLong();
		state2 = buffer.readLong();
	}

	/**
	 * Copies each field; the two String references are shared with the source.
	 */
	public STask(STask _t) {
		this.id = _t.id;
		this.date = _t.date;
		this.user = _t.user;
		this.comment = _t.comment;
		this.type = _t.type;
		this.state1 = _t.state1;
		this.state2 = _t.state2;
	}

	@Override
	public void writeType(final Buffer buffer) {
		buffer.writeLong(id);
		buffer.writeLongLong(date);
		buffer.writeString(user);
		buffer.writeString(comment);
		buffer.writeLong(type);
		buffer.writeLong(state1);
		buffer.writeLong(state2);
	}

	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof STask)) {
			return false;
		}
		final STask _t = (STask) o;
		// Compares all seven fields that writeType serialises; the strings go through MCOP.equals
		// instead of String.equals.
		return id == _t.id &&
			date == _t.date &&
			MCOP.equals(user, _t.user) &&
			MCOP.equals(comment, _t.comment) &&
			type == _t.type &&
			state1 == _t.state1 &&
			state2 == _t.state2;
	}

	@Override
	public int hashCode() {
		// Sums the same fields that equals compares, wrapping on overflow. (int) date keeps the
		// low 32 bits, so id 3 with date 4294967298 (2^32 + 2) adds 3 + 2 for those two terms.
		return id +
			(int) date +
			MCOP.hashCode(user) +
			MCOP.hashCode(comment) +
			type +
			state1 +
			state2;
	}

	@Override
	public String toString() {
		return "STask[" + id + "," + date + "," + user + "," + comment + "," + type + "," + state1 + "," + state2 + "]";
	}

	/**
	 * Each fluent setter assigns one field and returns this, e.g. new STask().id(1).user(u).
	 */
	public STask id(final int _o) {
		id = _o;
		return this;
	}

	public STask date(final long _o) {
		date = _o;
		return this;
	}

	public STask user(final String _o) {
		user = _o;
		return this;
	}

	public STask comment(final String _o) {
		comment = _o;
		return this;
	}

	public STask type(final int _o) {
		type = _o;
		return this;
	}

	public STask state1(final int _o) {
		state1 = _o;
		return this;
	}

	public STask state2(final int _o) {
		state2 = _o;
		return this;
	}

	/**
	 * Writes with writeType into a fresh Buffer and returns its string form. fromHex hands such a
	 * string to the Buffer constructor and reads it back in the same field order.
	 */
	public String toHex() {
		final Buffer buffer = new Buffer();
		writeType(buffer);
		return buffer.toString();
	}

	public static STask fromHex(final String hex) {
		return new STask(new Buffer(hex));
	}

	/**
	 * Boxes id, date, type, state1 and state2 into new Integer or Long objects. Any number outside
	 * 0 to 6 throws IllegalArgumentException naming it.
	 */
	public Object getField(int _nr) {
		if (_nr == 0) {
			return new Integer(id);
		} else if (_nr == 1) {
			return new Long(date);
		} else if (_nr == 2) {
			return user;
		} else if (_nr == 3) {
			return comment;
		} else if (_nr == 4) {
			return new Integer(type);
		} else if (_nr == 5) {
			return new Integer(state1);
		} else if (_nr == 6) {
			return new Integer(state2);
		} else {
			throw new IllegalArgumentException("Bad field id: " + _nr);
		}
	}

	/**
	 * Casts and unboxes, so a null or wrongly typed value for a numeric field throws
	 * NullPointerException or ClassCastException; slot 1 needs a Long, not an Integer.
	 */
	public void setField(int _nr, Object _value) {
		if (_nr == 0) {
			id = (Integer) _value;
		} else if (_nr == 1) {
			date = (Long) _value;
		} else if (_nr == 2) {
			user = (String) _value;
		} else if (_nr == 3) {
			comment = (String) _value;
		} else if (_nr == 4) {
			type = (Integer) _value;
		} else if (_nr == 5) {
			state1 = (Integer) _value;
		} else if (_nr == 6) {
			state2 = (Integer) _value;
		} else {
			throw new IllegalArgumentException("Bad field id: " + _nr);
		}
	}

	/**
	 * Typed handles whose numbers must match the getField and setField indices.
	 */
	public static final Field<STask, Integer> f_id = new Field<STask, Integer>(0);
	public static final Field<STask, Long> f_date = new Field<STask, Long>(1);
	public static final Field<STask, String> f_user = new Field<STask, String>(2);
	public static final Field<STask, String> f_comment = new Field<STask, String>(3);
	public static final Field<STask, Integer> f_type = new Field<STask, Integer>(4);
	public static final Field<STask, Integer> f_state1 = new Field<STask, Integer>(5);
	public static final Field<STask, Integer> f_state2 = new Field<STask, Integer>(6);

}
