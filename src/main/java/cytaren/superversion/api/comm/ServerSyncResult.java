package cytaren.superversion.api.comm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's answer to a sync.
 */
public class ServerSyncResult implements Serializable {
	/** The new server states the client lacks, in hex form, parents first. */
	public final List<String> states = new ArrayList<String>();
	/** Client state ID to the server's copy in hex form, for every uploaded state. */
	public final Map<Integer, String> uploaded = new HashMap<Integer, String>();
	public int statesUploaded;
	/** Markers changed on the server since the client's last sync. */
	public final List<ClientMarker> markers = new ArrayList<ClientMarker>();
	/** The server's value of each marker that both sides changed differently. */
	public final List<ClientMarker> conflicts = new ArrayList<ClientMarker>();
	public int markersUploaded;
	public int lastMarkerID;
	public final List<ClientMetaChange> metaChanges = new ArrayList<ClientMetaChange>();
	public int lastMetaID;
}
