package cytaren.superversion.impl.smyle;

import cytaren.superversion.api.Data;
import cytaren.vats.BrokenPromise;
import cytaren.vats.FulfilledPromise;
import cytaren.vats.Promise;

/**
 * File contents: held in memory, or a stored file version (ref) read from its project when first
 * asked for.
 */
public class DataImpl implements Data
{
	private byte[] contents;
	private boolean binary;
	private ProjectImpl project;
	private int ref;

	public DataImpl(byte[] contents, boolean binary)
	{
		this.contents = contents;
		this.binary = binary;
	}

	DataImpl(ProjectImpl project, int ref, boolean binary)
	{
		this.project = project;
		this.ref = ref;
		this.binary = binary;
	}

	/** The stored version, or 0 for contents not stored. */
	public int getRef()
	{
		return ref;
	}

	public byte[] getBytes()
	{
		if (contents == null)
			contents = project.loadData(ref);
		return contents;
	}

	public Promise<byte[]> getBytes_promise()
	{
		try {
			return new FulfilledPromise<byte[]>(getBytes());
		} catch (RuntimeException e) {
			return new BrokenPromise<byte[]>(e);
		}
	}

	public boolean isBinary()
	{
		return binary;
	}
}
