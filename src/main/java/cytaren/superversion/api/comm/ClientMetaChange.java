package cytaren.superversion.api.comm;

import java.io.Serializable;

/**
 * An edit of description and notes of a state (referred to as in ClientMarker).
 */
public class ClientMetaChange implements Serializable {
	public int state;
	public long date;
	public String oldDescription, oldNotes, newDescription, newNotes;
	/** Who made the change (server to client only). */
	public String user;

	public ClientMetaChange(int state, long date, String oldDescription, String oldNotes, String newDescription, String newNotes,
			String user) {
		this.state = state;
		this.date = date;
		this.oldDescription = oldDescription;
		this.oldNotes = oldNotes;
		this.newDescription = newDescription;
		this.newNotes = newNotes;
		this.user = user;
	}
}
