/*
 * Round-trips each listed struct class through its hex form. For each class it reads getTypeInfo
 * by reflection, checks the type name, and fills every column with a value chosen from the
 * column's type string. fromHex(toHex()) must then give an equal struct with the same hex.
 */
package cytaren.superversion.tests;

import cytaren.smyle.meta.ComparableBoolean;
import cytaren.smyle.meta.Struct;
import cytaren.smyle.meta.StructInfo;
import cytaren.superversion.impl.smyle.*;
import cytaren.util.XTestCase;

import java.util.ArrayList;

import org.artsProject.mcop.core.TypeComponent;
import org.artsProject.util.ByteVector;

/** Every struct reads its type description and comes back equal from its hex form. */
public class StructTest extends XTestCase {
	/**
	 * Each class here needs a public no-argument constructor and static getTypeInfo and
	 * fromHex(String) methods, all reached by reflection.
	 */
	private static final Class<?>[] STRUCTS = { SChange3.class, SChangeSet3.class, SConfig.class, SData.class,
			SFile3.class, SFile4.class, SFileComment.class, SMarker.class, SMarkerChange.class, SMarkerChange2.class,
			SMerge.class, SMetaChange.class, SPattern.class, SState5.class, SState6.class, SState8.class, STask.class,
			SUser.class, SWorkArea.class };

	public void testRoundTrip() throws Exception {
		for (Class<?> c : STRUCTS) {
			StructInfo<?> info = (StructInfo<?>) c.getMethod("getTypeInfo").invoke(null);
			assertEquals(c.getSimpleName(), info.typeDef.name);
			Struct<?> s = filled(info);
			Object back = c.getMethod("fromHex", String.class).invoke(null, s.toHex());
			assertEquals(s, back);
			assertEquals(s.toHex(), ((Struct<?>) back).toHex());
		}
	}

	/** A struct with a non-default value in every column, by its TypeDef. */
	private Struct<?> filled(StructInfo<?> info) throws Exception {
		Struct<?> s = (Struct<?>) info.cls.getConstructor().newInstance();
		for (int i = 0; i < info.typeDef.contents.size(); i++) {
			TypeComponent m = info.typeDef.contents.get(i);
			s.setField(i, value(m.type, info.fieldTypes[i], i));
		}
		return s;
	}

	private Object value(String type, StructInfo<?> nested, int i) throws Exception {
		// Values depend on the column index i, so a swapped column would show: column 0 gives -1,
		// and a "long long" in column 3 gives 2^40 + 3, which is beyond the int range.
		if (type.equals("long")) return new Integer(-i - 1);
		if (type.equals("long long")) return new Long(1L << 40 | i);
		if (type.equals("string")) return "\u00e4 " + i;
		if (type.equals("boolean")) return ComparableBoolean.TRUE;
		if (type.equals("*byte")) return new ByteVector(new byte[] { 1, (byte) 200 });
		if (type.startsWith("*")) {
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(value(type.substring(1), nested, i));
			// A sequence gets two elements, from columns i and i + 1; for example "*long" in
			// column 2 gives [-3, -4]. A string sequence gets null as its second element.
			list.add(type.equals("*string") ? null : value(type.substring(1), nested, i + 1));
			return list;
		}
		// Any other type is taken as a nested struct and is filled recursively from
		// info.fieldTypes[i].
		return filled(nested);
	}
}
