// Stand-in for the aRts MCOP Buffer (not served by any registry): big-endian MCOP
// marshalling with a read cursor; toString() gives the written bytes as uppercase hex.
// long = 4 bytes, long long = 8, boolean = 1; a string is its UTF-8 length including the
// trailing NUL, then the bytes and the NUL (length 0 stands for null).
package org.artsProject.mcop;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class Buffer {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private byte[] in;
	private int pos;

	public Buffer() {
	}

	public Buffer(String hex) {
		in = new byte[hex.length() / 2];
		for (int i = 0; i < in.length; i++)
			in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
	}

	public byte readByte() {
		if (pos >= in.length)
			throw new IllegalStateException("Read past the end of the buffer");
		return in[pos++];
	}

	public void writeByte(byte b) {
		out.write(b);
	}

	public int readLong() {
		return (readByte() & 0xFF) << 24 | (readByte() & 0xFF) << 16 | (readByte() & 0xFF) << 8 | (readByte() & 0xFF);
	}

	public void writeLong(int v) {
		for (int shift = 24; shift >= 0; shift -= 8)
			out.write(v >>> shift);
	}

	public long readLongLong() {
		return ((long) readLong() << 32) | (readLong() & 0xFFFFFFFFL);
	}

	public void writeLongLong(long v) {
		writeLong((int) (v >>> 32));
		writeLong((int) v);
	}

	public boolean readBoolean() {
		return readByte() != 0;
	}

	public void writeBoolean(boolean v) {
		out.write(v ? 1 : 0);
	}

	public String readString() {
		int n = readLong();
		if (n == 0)
			return null;
		String s = new String(in, pos, n - 1, StandardCharsets.UTF_8);
		pos += n;
		return s;
	}

	public void writeString(String s) {
		if (s == null) {
			writeLong(0);
			return;
		}
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		writeLong(bytes.length + 1);
		out.write(bytes, 0, bytes.length);
		out.write(0);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (byte b : out.toByteArray())
			sb.append(String.format("%02X", b & 0xFF));
		return sb.toString();
	}
}
