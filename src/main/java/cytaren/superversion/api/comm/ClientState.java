package cytaren.superversion.api.comm;

import java.io.Serializable;

/**
 * A state uploaded by a client. States are referred to by server ID, or by the negated client ID of
 * a state uploaded in the same sync: the parent, and in a merge-done change the merged (contents
 * ref) and base (fingerprint) states.
 */
public class ClientState implements Serializable {
	/** The client's ID of the state. */
	public int id;
	public int parent;
	/** The state struct in hex form, its refs and IDs as the client has them. */
	public String state;
	/** Per change: the new contents, or an xdelta against the parent's version where delta is set. */
	public byte[][] contents;
	public boolean[] delta;
}
