package cytaren.superversion.api.comm;

import java.io.Serializable;

/**
 * The value of a marker after its last change: deleted, or a state (0 for unassigned; from the
 * client also the negated client ID of a state uploaded in the same sync).
 */
public class ClientMarker implements Serializable {
	public String name;
	public boolean deleted;
	public int state;
	public long date;
	/** Who made the change (server to client only). */
	public String user;

	public ClientMarker(String name, boolean deleted, int state, long date, String user) {
		this.name = name;
		this.deleted = deleted;
		this.state = state;
		this.date = date;
		this.user = user;
	}
}
