/*
 * Holds a user record of five fields and converts it to and from an MCOP Buffer and a hex string.
 * The Buffer constructor and writeType must read and write the fields in the same order. That
 * order also matches the field indices used by getField, setField and the f_ constants, which let
 * generic code reach fields by number. TYPE pairs an encoded type description with DEMARSHALLER so
 * the struct can be read back from a buffer.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.ComparableBoolean;
import cytaren.smyle.meta.Field;
import cytaren.smyle.meta.Struct;
import cytaren.smyle.meta.StructInfo;

import org.artsProject.mcop.Buffer;
import org.artsProject.mcop.Demarshaller;
import org.artsProject.mcop.MCOP;
import org.artsProject.mcop.core.TypeDef;

public final class SUser extends Struct<SUser> {
    // attributes

    public int        id;
    public String     name;
    public String     pass;
    public boolean    admin;
    public int        type;

    public final static Demarshaller<SUser> DEMARSHALLER = new Demarshaller<SUser>() {
	public SUser read(Buffer buffer) {
	   return new SUser(buffer);
	}
    };

    /**
     * Built once at class loading from an encoded type description, together with DEMARSHALLER and
     * the class object.
     */
    private final static StructInfo<SUser> TYPE = new StructInfo<SUser>(new TypeDef(new Buffer("0000000653557365720000000005000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E740000000007737472696E6700000000056E616D65000000000000000007737472696E67000000000570617373000000000000000008626F6F6C65616E000000000661646D696E0000000000000000056C6F6E67000000000574797065000000000000000000")), SUser.DEMARSHALLER, SUser.class, null);

    static
    {
        // Holds one entry per field index; all five are null because no field holds nested
        // structs, unlike SWorkArea, whose sequence fields carry element type info.
        TYPE.fieldTypes = new StructInfo[] {null, null, null, null, null};
    }

    public static StructInfo<SUser> getTypeInfo() { return TYPE; }

    public SUser() {
    }

    public SUser(int id, String name, String pass, boolean admin, int type) {
        this.id = id;
        this.name = name;
        this.pass = pass;
        this.admin = admin;
        this.type = type;
    }

    /**
     * Reads the fields in exactly the order writeType writes them; a change of order on either
     * side misreads every later field.
     */
    public SUser(Buffer buffer) {
        id = buffer.readLong();
        name = buffer.readString();
        pass = buffer.readString();
        admin = buffer.readBoolean();
        type = buffer.readLong();
    }

    /**
     * Copies field by field, so the two Strings are shared references.
     */
    public SUser(SUser t) {
        id = t.id;
        name = t.name;
        pass = t.pass;
        admin = t.admin;
        type = t.type;
    }

    public void writeType(Buffer buffer) {
        buffer.writeLong(id);
        buffer.writeString(name);
        buffer.writeString(pass);
        buffer.writeBoolean(admin);
        buffer.writeLong(type);
    }

    /**
     * Compares every field and delegates the two Strings to MCOP.equals; any object that is not an
     * SUser, including null, gives false.
     */
    public boolean equals(Object _o) {
        if (!(_o instanceof SUser)) return false;
        SUser t = (SUser)_o;
        return    id == t.id
                  && MCOP.equals(name, t.name)
                  && MCOP.equals(pass, t.pass)
                  && admin == t.admin
                  && type == t.type;
    }

    /**
     * Sums the field hashes, with admin counted as 1 or 0. For example, id 3, type 2 and admin
     * true give 6 plus the two string hashes, and the sum wraps on int overflow. It uses the same
     * fields as equals, so equal users hash alike.
     */
    public int hashCode() {
        return    id
                  + MCOP.hashCode(name)
                  + MCOP.hashCode(pass)
                  + (admin ? 1:0)
                  + type;
    }

    public String toString() {
        return "SUser[" +
               id + "," +
               name + "," +
               pass + "," +
               admin + "," +
               type +
               "]";
    }

    public SUser id(int _o) {
        id = _o;
        return this;
    }

    public SUser name(String _o) {
        name = _o;
        return this;
    }

    public SUser pass(String _o) {
        pass = _o;
        return this;
    }

    public SUser admin(boolean _o) {
        admin = _o;
        return this;
    }

    public SUser type(int _o) {
        type = _o;
        return this;
    }

    /**
     * Serializes through writeType into a fresh buffer and returns the buffer's string form, which
     * fromHex feeds back into the Buffer constructor.
     */
    public String toHex() {
        Buffer buffer = new Buffer();
        writeType(buffer);
        return buffer.toString();
    }

    public static SUser fromHex(String hex) {
        return new SUser(new Buffer(hex));
    }

    /**
     * Index 3 returns a ComparableBoolean rather than a Boolean, and ints come back boxed as
     * Integer; any index outside 0 to 4 throws IllegalArgumentException.
     */
    public Object getField(int _nr) {
        if (_nr == 0)
            return new Integer(id);
        if (_nr == 1)
            return name;
        if (_nr == 2)
            return pass;
        if (_nr == 3)
            return admin ? ComparableBoolean.TRUE : ComparableBoolean.FALSE;
        if (_nr == 4)
            return new Integer(type);
        throw new IllegalArgumentException("Bad field id: " + _nr);
    }

    /**
     * Expects the same value types that getField returns. A value of another type throws
     * ClassCastException, and a null for id, admin or type throws NullPointerException.
     */
    public void setField(int _nr, Object _value) {
        if (_nr == 0)	id = ((Integer)_value).intValue();
        else if (_nr == 1)	name = (String)_value;
        else if (_nr == 2)	pass = (String)_value;
        else if (_nr == 3)	admin = ((ComparableBoolean)_value).booleanValue();
        else if (_nr == 4)	type = ((Integer)_value).intValue();
        else	throw new IllegalArgumentException("Bad field id: " + _nr);
    }

    /**
     * Each Field carries the index that getField and setField dispatch on, so these numbers must
     * match those methods.
     */
    public final static Field<SUser,Integer> f_id = new Field<SUser,Integer>(0);
    public final static Field<SUser,String> f_name = new Field<SUser,String>(1);
    public final static Field<SUser,String> f_pass = new Field<SUser,String>(2);
    public final static Field<SUser,ComparableBoolean> f_admin = new Field<SUser,ComparableBoolean>(3);
    public final static Field<SUser,Integer> f_type = new Field<SUser,Integer>(4);
}
