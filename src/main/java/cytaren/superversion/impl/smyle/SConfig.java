/*
 * Holds one configuration record of ten fields (four strings and six ints) and converts it to and
 * from the MCOP wire format. writeType and the Buffer constructor walk the fields in one fixed
 * order, so toHex, fromHex and DEMARSHALLER all depend on that order. getField, setField and the
 * f_ constants use a numbering from 0 to 9 that follows the same order. TYPE is built once when
 * the class loads, and getTypeInfo hands it out. The remaining methods give value equality, a
 * readable dump and chainable setters.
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

public final class SConfig extends Struct<SConfig> {

	/**
	 * Lets generic MCOP code create an SConfig from a buffer without naming the class; it simply
	 * delegates to the Buffer constructor.
	 */
	public static final Demarshaller<SConfig> DEMARSHALLER = new Demarshaller<SConfig>() {
		public SConfig read(Buffer b) {
			return new SConfig(b);
		}
	};

	// serialized MCOP type definition of this struct
	private static final StructInfo<SConfig> TYPE = new StructInfo<SConfig>(
			new TypeDef(
					new Buffer(
							"0000000853436F6E666967000000000A000000056C6F6E67000000000C6D7275576F726B41726561000000000000000007737472696E67000000000B7365727665724E616D65000000000000000007737472696E67000000001272656D6F746550726F6A6563744E616D65000000000000000007737472696E67000000000B72656D6F746555736572000000000000000007737472696E67000000000B72656D6F7465506173730000000000000000056C6F6E6700000000116C6173744D61726B65724368616E67650000000000000000056C6F6E670000000009636C69656E7449440000000000000000056C6F6E67000000000D6C617374436C69656E7449440000000000000000056C6F6E67000000000F6C6173744D65746155706C6F61640000000000000000056C6F6E6700000000116C6173744D657461446F776E6C6F6164000000000000000000")),
			DEMARSHALLER, ClassLiteral.getClass("cytaren/superversion/impl/smyle/SConfig"), null);
	static {
		// Holds ten slots, one per field, indexed like getField; every slot is left null.
		TYPE.fieldTypes = new StructInfo[] { null, null, null, null, null, null,
				null, null, null, null };
	}

	public static StructInfo<SConfig> getTypeInfo() {
		return TYPE;
	}

	/**
	 * Like the other int fields, it goes on the wire through writeLong and comes back through
	 * readLong as an int.
	 */
	public int mruWorkArea;

	public String serverName;

	public String remoteProjectName;

	public String remoteUser;

	public String remotePass;

	public int lastMarkerChange;

	public int clientID;

	public int lastClientID;

	public int lastMetaUpload;

	public int lastMetaDownload;

	public SConfig() {
	}

	/**
	 * Assigns every field directly; strings are stored as given, so a null here is later handed to
	 * writeString unchanged.
	 */
	public SConfig(int mruWorkArea, String serverName, String remoteProjectName,
			String remoteUser, String remotePass, int lastMarkerChange,
			int clientID, int lastClientID, int lastMetaUpload,
			int lastMetaDownload) {
		this.mruWorkArea = mruWorkArea;
		this.serverName = serverName;
		this.remoteProjectName = remoteProjectName;
		this.remoteUser = remoteUser;
		this.remotePass = remotePass;
		this.lastMarkerChange = lastMarkerChange;
		this.clientID = clientID;
		this.lastClientID = lastClientID;
		this.lastMetaUpload = lastMetaUpload;
		this.lastMetaDownload = lastMetaDownload;
	}

	public SConfig(Buffer b) {
		// Read in the same order writeType writes.
		mruWorkArea = b.readLong();
		// The four strings sit between the first int and the last five ints, so swapping any two
		// reads here would misalign every field after them.
		serverName = b.readString();
		remoteProjectName = b.readString();
		remoteUser = b.readString();
		remotePass = b.readString();
		lastMarkerChange = b.readLong();
		clientID = b.readLong();
		lastClientID = b.readLong();
		lastMetaUpload = b.readLong();
		lastMetaDownload = b.readLong();
	}

	/**
	 * Copies field by field; the strings are shared references, but String is immutable, so
	 * assigning a new value to one record's field leaves the other record unchanged.
	 */
	public SConfig(SConfig orig) {
		mruWorkArea = orig.mruWorkArea;
		serverName = orig.serverName;
		remoteProjectName = orig.remoteProjectName;
		remoteUser = orig.remoteUser;
		remotePass = orig.remotePass;
		lastMarkerChange = orig.lastMarkerChange;
		clientID = orig.clientID;
		lastClientID = orig.lastClientID;
		lastMetaUpload = orig.lastMetaUpload;
		lastMetaDownload = orig.lastMetaDownload;
	}

	/**
	 * Writes fields 0 to 9 in order; any reordering here must be mirrored in the Buffer
	 * constructor, or bytes written before the change will no longer read back into the right
	 * fields.
	 */
	public void writeType(Buffer b) {
		b.writeLong(mruWorkArea);
		b.writeString(serverName);
		b.writeString(remoteProjectName);
		b.writeString(remoteUser);
		b.writeString(remotePass);
		b.writeLong(lastMarkerChange);
		b.writeLong(clientID);
		b.writeLong(lastClientID);
		b.writeLong(lastMetaUpload);
		b.writeLong(lastMetaDownload);
	}

	/**
	 * Returns false for null or any other class because instanceof fails on both; strings are
	 * compared through MCOP.equals and ints with ==.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof SConfig))
			return false;
		SConfig t = (SConfig) o;
		return mruWorkArea == t.mruWorkArea
				&& MCOP.equals(serverName, t.serverName)
				&& MCOP.equals(remoteProjectName, t.remoteProjectName)
				&& MCOP.equals(remoteUser, t.remoteUser)
				&& MCOP.equals(remotePass, t.remotePass)
				&& lastMarkerChange == t.lastMarkerChange
				&& clientID == t.clientID && lastClientID == t.lastClientID
				&& lastMetaUpload == t.lastMetaUpload
				&& lastMetaDownload == t.lastMetaDownload;
	}

	public int hashCode() {
		// Sums the ints and the string hashes, and int overflow simply wraps, so equal records
		// always give equal sums. Distinct records can collide: clientID 3 with lastClientID 5 and
		// clientID 5 with lastClientID 3 both add 8 to the same total.
		return mruWorkArea + MCOP.hashCode(serverName)
				+ MCOP.hashCode(remoteProjectName) + MCOP.hashCode(remoteUser)
				+ MCOP.hashCode(remotePass) + lastMarkerChange + clientID
				+ lastClientID + lastMetaUpload + lastMetaDownload;
	}

	public String toString() {
		// Prints the fields in field-number order; a null string appears as the text null through
		// string concatenation.
		return "SConfig[" + mruWorkArea + "," + serverName + ","
				+ remoteProjectName + "," + remoteUser + "," + remotePass + ","
				+ lastMarkerChange + "," + clientID + "," + lastClientID + ","
				+ lastMetaUpload + "," + lastMetaDownload + "]";
	}

	/**
	 * This and the other single-field setters assign one field and return this, so calls chain, as
	 * in new SConfig().clientID(7).serverName(name).
	 */
	public SConfig mruWorkArea(int _o) {
		mruWorkArea = _o;
		return this;
	}

	public SConfig serverName(String _o) {
		serverName = _o;
		return this;
	}

	public SConfig remoteProjectName(String _o) {
		remoteProjectName = _o;
		return this;
	}

	public SConfig remoteUser(String _o) {
		remoteUser = _o;
		return this;
	}

	public SConfig remotePass(String _o) {
		remotePass = _o;
		return this;
	}

	public SConfig lastMarkerChange(int _o) {
		lastMarkerChange = _o;
		return this;
	}

	public SConfig clientID(int _o) {
		clientID = _o;
		return this;
	}

	public SConfig lastClientID(int _o) {
		lastClientID = _o;
		return this;
	}

	public SConfig lastMetaUpload(int _o) {
		lastMetaUpload = _o;
		return this;
	}

	public SConfig lastMetaDownload(int _o) {
		lastMetaDownload = _o;
		return this;
	}

	/**
	 * Serializes through writeType into a fresh Buffer and returns that buffer's text form;
	 * fromHex passes such text back through the Buffer constructor.
	 */
	public String toHex() {
		Buffer b = new Buffer();
		writeType(b);
		return b.toString();
	}

	public static SConfig fromHex(String hex) {
		return new SConfig(new Buffer(hex));
	}

	/**
	 * Maps numbers 0 to 9 to fields in writeType order and boxes the int fields; for example,
	 * getField(6) returns clientID as an Integer. Any other number, including a negative one,
	 * throws IllegalArgumentException.
	 */
	public Object getField(final int _nr) {
		if (_nr == 0)
			return new Integer(mruWorkArea);
		if (_nr == 1)
			return serverName;
		if (_nr == 2)
			return remoteProjectName;
		if (_nr == 3)
			return remoteUser;
		if (_nr == 4)
			return remotePass;
		if (_nr == 5)
			return new Integer(lastMarkerChange);
		if (_nr == 6)
			return new Integer(clientID);
		if (_nr == 7)
			return new Integer(lastClientID);
		if (_nr == 8)
			return new Integer(lastMetaUpload);
		if (_nr == 9)
			return new Integer(lastMetaDownload);
		throw new IllegalArgumentException("Bad field id: " + _nr);
	}

	/**
	 * Uses the same numbering as getField. The value must match the field's type: a String for
	 * field 0 throws ClassCastException, and null for an int field throws NullPointerException on
	 * intValue.
	 */
	public void setField(final int _nr, Object _value) {
		if (_nr == 0) {
			mruWorkArea = ((Integer) _value).intValue();
			return;
		}
		if (_nr == 1) {
			serverName = (String) _value;
			return;
		}
		if (_nr == 2) {
			remoteProjectName = (String) _value;
			return;
		}
		if (_nr == 3) {
			remoteUser = (String) _value;
			return;
		}
		if (_nr == 4) {
			remotePass = (String) _value;
			return;
		}
		if (_nr == 5) {
			lastMarkerChange = ((Integer) _value).intValue();
			return;
		}
		if (_nr == 6) {
			clientID = ((Integer) _value).intValue();
			return;
		}
		if (_nr == 7) {
			lastClientID = ((Integer) _value).intValue();
			return;
		}
		if (_nr == 8) {
			lastMetaUpload = ((Integer) _value).intValue();
			return;
		}
		if (_nr == 9) {
			lastMetaDownload = ((Integer) _value).intValue();
			return;
		}
		throw new IllegalArgumentException("Bad field id: " + _nr);
	}

	/**
	 * Typed handles for the ten fields. Each number must equal the index that getField and
	 * setField use for that field, because SConfig_filter builds its clauses and sort keys from
	 * these handles.
	 */
	public static final Field<SConfig, Integer> f_mruWorkArea = new Field<SConfig, Integer>(
			0);

	public static final Field<SConfig, String> f_serverName = new Field<SConfig, String>(
			1);

	public static final Field<SConfig, String> f_remoteProjectName = new Field<SConfig, String>(
			2);

	public static final Field<SConfig, String> f_remoteUser = new Field<SConfig, String>(
			3);

	public static final Field<SConfig, String> f_remotePass = new Field<SConfig, String>(
			4);

	public static final Field<SConfig, Integer> f_lastMarkerChange = new Field<SConfig, Integer>(
			5);

	public static final Field<SConfig, Integer> f_clientID = new Field<SConfig, Integer>(
			6);

	public static final Field<SConfig, Integer> f_lastClientID = new Field<SConfig, Integer>(
			7);

	public static final Field<SConfig, Integer> f_lastMetaUpload = new Field<SConfig, Integer>(
			8);

	public static final Field<SConfig, Integer> f_lastMetaDownload = new Field<SConfig, Integer>(
			9);

}
