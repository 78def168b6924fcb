/*
 * Holds the state of one work area: an id, a directory, a current state number, change-set text
 * fields, a default marker and two flags. It also owns two lists, uncommitted changes as SChange3
 * and file comments as SFileComment. Data comes in through the constructors, the chained setters,
 * the list Add methods or setField, and goes out through writeType, toHex, getField and toString.
 * The Buffer constructor and writeType must keep the same field order, which also matches the
 * indices used by getField, setField and the f_ constants. The two lists are demarshalled with
 * their element types' own DEMARSHALLER.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.ComparableBoolean;
import cytaren.smyle.meta.Field;
import cytaren.smyle.meta.Struct;
import cytaren.smyle.meta.StructInfo;

import java.util.ArrayList;

import org.artsProject.mcop.Buffer;
import org.artsProject.mcop.Demarshaller;
import org.artsProject.mcop.MCOP;
import org.artsProject.mcop.core.TypeDef;

public final class SWorkArea extends Struct<SWorkArea> {
    // attributes

    public int        id;
    public String     dir;
    public int        currentState;
    /**
     * Both lists are final and created with the object, so they are never null. This class only
     * fills or empties them in place, through the constructors, the Add methods and setField.
     */
    public final ArrayList<SChange3> uncommittedChanges = new ArrayList();
    public String     changeSetDescription;
    public String     changeSetNotes;
    public final ArrayList<SFileComment> fileComments = new ArrayList();
    public String     defaultMarker;
    public boolean    noKeywords;
    public boolean    wasAtDefault;

    public final static Demarshaller<SWorkArea> DEMARSHALLER = new Demarshaller<SWorkArea>() {
	public SWorkArea read(Buffer buffer) {
	   return new SWorkArea(buffer);
	}
    };

    /**
     * Built at class loading from an encoded type description, DEMARSHALLER and the class object;
     * the static block below then sets its field types.
     */
    private final static StructInfo<SWorkArea> TYPE = new StructInfo<SWorkArea>(new TypeDef(new Buffer("0000000A53576F726B41726561000000000A000000056C6F6E670000000003696400000000010000000E6175746F696E6372656D656E740000000007737472696E6700000000046469720000000000000000056C6F6E67000000000D63757272656E74537461746500000000000000000A2A534368616E6765330000000013756E636F6D6D69747465644368616E676573000000000000000007737472696E6700000000156368616E67655365744465736372697074696F6E000000000000000007737472696E67000000000F6368616E67655365744E6F74657300000000000000000E2A5346696C65436F6D6D656E74000000000D66696C65436F6D6D656E7473000000000000000007737472696E67000000000E64656661756C744D61726B6572000000000000000008626F6F6C65616E000000000B6E6F4B6579776F726473000000000000000008626F6F6C65616E000000000D776173417444656661756C74000000000000000000")), SWorkArea.DEMARSHALLER, SWorkArea.class, null);

    static
    {
        // Entries line up with field indices 0 to 9. Only the sequence fields at 3 and 6 get their
        // element struct's type info, and every other entry stays null.
        TYPE.fieldTypes = new StructInfo[] {null, null, null, SChange3.getTypeInfo(), null, null, SFileComment.getTypeInfo(), null, null, null};
    }

    public static StructInfo<SWorkArea> getTypeInfo() { return TYPE; }

    public SWorkArea() {
    }

    /**
     * Leaves both lists empty; use the Add methods or the longer constructor to fill them.
     */
    public SWorkArea(int id, String dir, int currentState, String changeSetDescription, String changeSetNotes, String defaultMarker, boolean noKeywords, boolean wasAtDefault) {
        this.id = id;
        this.dir = dir;
        this.currentState = currentState;
        this.changeSetDescription = changeSetDescription;
        this.changeSetNotes = changeSetNotes;
        this.defaultMarker = defaultMarker;
        this.noKeywords = noKeywords;
        this.wasAtDefault = wasAtDefault;
    }

    public SWorkArea(int id, String dir, int currentState, ArrayList<SChange3> uncommittedChanges, String changeSetDescription, String changeSetNotes, ArrayList<SFileComment> fileComments, String defaultMarker, boolean noKeywords, boolean wasAtDefault) {
        this.id = id;
        this.dir = dir;
        this.currentState = currentState;
        // The final lists cannot be reassigned, so copySeq moves the given elements into this
        // object's own lists instead of keeping the caller's list.
        MCOP.copySeq(uncommittedChanges, this.uncommittedChanges);
        this.changeSetDescription = changeSetDescription;
        this.changeSetNotes = changeSetNotes;
        MCOP.copySeq(fileComments, this.fileComments);
        this.defaultMarker = defaultMarker;
        this.noKeywords = noKeywords;
        this.wasAtDefault = wasAtDefault;
    }

    /**
     * Reads in exactly the order writeType writes, and each sequence is read with its element
     * type's DEMARSHALLER. A change of order on either side misreads every later field.
     */
    public SWorkArea(Buffer buffer) {
        id = buffer.readLong();
        dir = buffer.readString();
        currentState = buffer.readLong();
        MCOP.readSeq(buffer, uncommittedChanges, SChange3.DEMARSHALLER);
        changeSetDescription = buffer.readString();
        changeSetNotes = buffer.readString();
        MCOP.readSeq(buffer, fileComments, SFileComment.DEMARSHALLER);
        defaultMarker = buffer.readString();
        noKeywords = buffer.readBoolean();
        wasAtDefault = buffer.readBoolean();
    }

    public SWorkArea(SWorkArea t) {
        id = t.id;
        dir = t.dir;
        currentState = t.currentState;
        // Fills this copy's own lists from the source's lists, so adding to one object's list
        // later does not add to the other's.
        MCOP.copySeq(t.uncommittedChanges, uncommittedChanges);
        changeSetDescription = t.changeSetDescription;
        changeSetNotes = t.changeSetNotes;
        MCOP.copySeq(t.fileComments, fileComments);
        defaultMarker = t.defaultMarker;
        noKeywords = t.noKeywords;
        wasAtDefault = t.wasAtDefault;
    }

    /**
     * The sequences are written by MCOP.writeSeq between the scalar fields, in the same positions
     * the Buffer constructor reads them.
     */
    public void writeType(Buffer buffer) {
        buffer.writeLong(id);
        buffer.writeString(dir);
        buffer.writeLong(currentState);
        MCOP.writeSeq(buffer, uncommittedChanges);
        buffer.writeString(changeSetDescription);
        buffer.writeString(changeSetNotes);
        MCOP.writeSeq(buffer, fileComments);
        buffer.writeString(defaultMarker);
        buffer.writeBoolean(noKeywords);
        buffer.writeBoolean(wasAtDefault);
    }

    /**
     * Compares all ten fields, including both lists through MCOP.equals; any object that is not an
     * SWorkArea, including null, gives false.
     */
    public boolean equals(Object _o) {
        if (!(_o instanceof SWorkArea)) return false;
        SWorkArea t = (SWorkArea)_o;
        return    id == t.id
                  && MCOP.equals(dir, t.dir)
                  && currentState == t.currentState
                  && MCOP.equals(uncommittedChanges, t.uncommittedChanges)
                  && MCOP.equals(changeSetDescription, t.changeSetDescription)
                  && MCOP.equals(changeSetNotes, t.changeSetNotes)
                  && MCOP.equals(fileComments, t.fileComments)
                  && MCOP.equals(defaultMarker, t.defaultMarker)
                  && noKeywords == t.noKeywords
                  && wasAtDefault == t.wasAtDefault;
    }

    /**
     * Sums all field hashes with each flag counted as 1 or 0, using the same fields as equals. For
     * example, id 1, currentState 2, noKeywords true and wasAtDefault false contribute 4 before
     * the string and list hashes are added. The sum wraps on int overflow.
     */
    public int hashCode() {
        return    id
                  + MCOP.hashCode(dir)
                  + currentState
                  + MCOP.hashCode(uncommittedChanges)
                  + MCOP.hashCode(changeSetDescription)
                  + MCOP.hashCode(changeSetNotes)
                  + MCOP.hashCode(fileComments)
                  + MCOP.hashCode(defaultMarker)
                  + (noKeywords ? 1:0)
                  + (wasAtDefault ? 1:0);
    }

    /**
     * The lists are rendered through MCOP.seqToString, and the other fields by string
     * concatenation, so a null String shows as "null".
     */
    public String toString() {
        return "SWorkArea[" +
               id + "," +
               dir + "," +
               currentState + "," +
               MCOP.seqToString(uncommittedChanges) + "," +
               changeSetDescription + "," +
               changeSetNotes + "," +
               MCOP.seqToString(fileComments) + "," +
               defaultMarker + "," +
               noKeywords + "," +
               wasAtDefault +
               "]";
    }

    /**
     * Appends to the owned list and returns this for chaining; no setter replaces either list as a
     * whole.
     */
    public SWorkArea uncommittedChangesAdd(SChange3 _o) {
        uncommittedChanges.add(_o);
        return this;
    }

    public SWorkArea fileCommentsAdd(SFileComment _o) {
        fileComments.add(_o);
        return this;
    }

    public SWorkArea id(int _o) {
        id = _o;
        return this;
    }

    public SWorkArea dir(String _o) {
        dir = _o;
        return this;
    }

    public SWorkArea currentState(int _o) {
        currentState = _o;
        return this;
    }

    public SWorkArea changeSetDescription(String _o) {
        changeSetDescription = _o;
        return this;
    }

    public SWorkArea changeSetNotes(String _o) {
        changeSetNotes = _o;
        return this;
    }

    public SWorkArea defaultMarker(String _o) {
        defaultMarker = _o;
        return this;
    }

    public SWorkArea noKeywords(boolean _o) {
        noKeywords = _o;
        return this;
    }

    public SWorkArea wasAtDefault(boolean _o) {
        wasAtDefault = _o;
        return this;
    }

    /**
     * Serializes through writeType into a new buffer and returns its string form, which is the
     * input fromHex expects.
     */
    public String toHex() {
        Buffer buffer = new Buffer();
        writeType(buffer);
        return buffer.toString();
    }

    public static SWorkArea fromHex(String hex) {
        return new SWorkArea(new Buffer(hex));
    }

    /**
     * Indices 3 and 6 return the live lists, not copies, so changes made through the result change
     * this object. The flags come back as ComparableBoolean and the ints boxed as Integer.
     */
    public Object getField(int _nr) {
        if (_nr == 0)
            return new Integer(id);
        if (_nr == 1)
            return dir;
        if (_nr == 2)
            return new Integer(currentState);
        if (_nr == 3)
            return uncommittedChanges;
        if (_nr == 4)
            return changeSetDescription;
        if (_nr == 5)
            return changeSetNotes;
        if (_nr == 6)
            return fileComments;
        if (_nr == 7)
            return defaultMarker;
        if (_nr == 8)
            return noKeywords ? ComparableBoolean.TRUE : ComparableBoolean.FALSE;
        if (_nr == 9)
            return wasAtDefault ? ComparableBoolean.TRUE : ComparableBoolean.FALSE;
        throw new IllegalArgumentException("Bad field id: " + _nr);
    }

    /**
     * Accepts the same value types that getField returns. A wrong type throws ClassCastException,
     * and a null for an int or flag field throws NullPointerException.
     */
    @SuppressWarnings("unchecked") public void setField(int _nr, Object _value) {
        if (_nr == 0)	id = ((Integer)_value).intValue();
        else if (_nr == 1)	dir = (String)_value;
        else if (_nr == 2)	currentState = ((Integer)_value).intValue();
        else if (_nr == 3)
        {
            // The list field is final, so the old contents are replaced by clearing first and then
            // adding every element of the given list.
            uncommittedChanges.clear();
            // The cast is unchecked, so element types are not verified here; a wrong element type
            // surfaces only when an element is later used as SChange3.
            uncommittedChanges.addAll((ArrayList<SChange3>)_value);
        }
        else if (_nr == 4)	changeSetDescription = (String)_value;
        else if (_nr == 5)	changeSetNotes = (String)_value;
        else if (_nr == 6)
        {
            fileComments.clear();
            fileComments.addAll((ArrayList<SFileComment>)_value);
        }
        else if (_nr == 7)	defaultMarker = (String)_value;
        else if (_nr == 8)	noKeywords = ((ComparableBoolean)_value).booleanValue();
        else if (_nr == 9)	wasAtDefault = ((ComparableBoolean)_value).booleanValue();
        else	throw new IllegalArgumentException("Bad field id: " + _nr);
    }

    /**
     * These indices must match the dispatch in getField and setField.
     */
    public final static Field<SWorkArea,Integer> f_id = new Field<SWorkArea,Integer>(0);
    public final static Field<SWorkArea,String> f_dir = new Field<SWorkArea,String>(1);
    public final static Field<SWorkArea,Integer> f_currentState = new Field<SWorkArea,Integer>(2);
    public final static Field<SWorkArea,ArrayList<SChange3>> f_uncommittedChanges = new Field<SWorkArea,ArrayList<SChange3>>(3);
    public final static Field<SWorkArea,String> f_changeSetDescription = new Field<SWorkArea,String>(4);
    public final static Field<SWorkArea,String> f_changeSetNotes = new Field<SWorkArea,String>(5);
    public final static Field<SWorkArea,ArrayList<SFileComment>> f_fileComments = new Field<SWorkArea,ArrayList<SFileComment>>(6);
    public final static Field<SWorkArea,String> f_defaultMarker = new Field<SWorkArea,String>(7);
    public final static Field<SWorkArea,ComparableBoolean> f_noKeywords = new Field<SWorkArea,ComparableBoolean>(8);
    public final static Field<SWorkArea,ComparableBoolean> f_wasAtDefault = new Field<SWorkArea,ComparableBoolean>(9);

}
