package cytaren.superversion.impl.smyle;

import cytaren.superversion.api.Data;
import cytaren.vats.FulfilledPromise;
import cytaren.vats.Promise;

/**
 * File contents held in memory.
 */
public class DataImpl implements Data
{
	private byte[] contents;
	private boolean binary;

	public DataImpl(byte[] contents, boolean binary)
	{
		this.contents = contents;
		this.binary = binary;
	}

	public byte[] getBytes()
	{
		return contents;
	}

	public Promise<byte[]> getBytes_promise()
	{
		return new FulfilledPromise<byte[]>(contents);
	}

	public boolean isBinary()
	{
		return binary;
	}
}
