package cytaren.superversion.api.comm;

import java.io.Serializable;

/**
 * The bytes of a stored file version.
 */
public class RemoteData implements Serializable {
	public final byte[] data;

	public RemoteData(byte[] data) {
		this.data = data;
	}
}
