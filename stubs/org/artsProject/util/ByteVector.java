// Stand-in for the aRts MCOP utility ByteVector (not served by any registry):
// a growable byte sequence compared by content.
package org.artsProject.util;

import java.util.Arrays;

public class ByteVector {
	private byte[] bytes = new byte[16];
	private int size;

	public ByteVector() {
	}

	public ByteVector(byte[] data) {
		addAll(data, 0, data.length);
	}

	public void add(byte b) {
		addAll(new byte[] { b }, 0, 1);
	}

	public void addAll(byte[] data, int offset, int length) {
		if (size + length > bytes.length)
			bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, size + length));
		System.arraycopy(data, offset, bytes, size, length);
		size += length;
	}

	public void addAll(ByteVector v) {
		addAll(v.bytes, 0, v.size);
	}

	public void clear() {
		size = 0;
	}

	public int size() {
		return size;
	}

	public byte get(int i) {
		return bytes[i];
	}

	public byte[] toByteArray() {
		return Arrays.copyOf(bytes, size);
	}

	public boolean equals(Object o) {
		return o instanceof ByteVector && Arrays.equals(toByteArray(), ((ByteVector) o).toByteArray());
	}

	public int hashCode() {
		return Arrays.hashCode(toByteArray());
	}
}
