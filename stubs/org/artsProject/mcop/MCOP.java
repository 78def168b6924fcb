// Stand-in for the aRts MCOP helper class (not served by any registry): sequence
// marshalling and null-safe value comparison for generated structs.
package org.artsProject.mcop;

import java.util.List;

import org.artsProject.util.ByteVector;

public class MCOP {
	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static int hashCode(Object o) {
		return o == null ? 0 : o.hashCode();
	}

	public static <T> void copySeq(List<? extends T> src, List<T> dest) {
		dest.addAll(src);
	}

	public static void copySeq(ByteVector src, ByteVector dest) {
		dest.addAll(src);
	}

	public static <T> void readSeq(Buffer b, List<T> dest, Demarshaller<? extends T> d) {
		for (int n = b.readLong(); n > 0; n--)
			dest.add(d.read(b));
	}

	public static void readSeq(Buffer b, ByteVector dest) {
		for (int n = b.readLong(); n > 0; n--)
			dest.add(b.readByte());
	}

	public static void writeSeq(Buffer b, List<? extends Type> seq) {
		b.writeLong(seq.size());
		for (Type t : seq)
			t.writeType(b);
	}

	public static void writeSeq(Buffer b, ByteVector seq) {
		b.writeLong(seq.size());
		for (int i = 0; i < seq.size(); i++)
			b.writeByte(seq.get(i));
	}

	public static String seqToString(List<?> seq) {
		return seq.toString();
	}

	public static String seqToString(ByteVector seq) {
		return "<" + seq.size() + " bytes>";
	}
}
