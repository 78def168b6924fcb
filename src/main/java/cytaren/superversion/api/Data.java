package cytaren.superversion.api;

import cytaren.vats.Promise;

/**
 * The contents of one file version.
 */
public interface Data {
	byte[] getBytes();

	Promise<byte[]> getBytes_promise();

	boolean isBinary();
}
