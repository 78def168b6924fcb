/*
 * An immutable summary of one cmdSync: states moved each way, plus the marker outcome.
 */
package cytaren.superversion.api;

/**
 * What a sync with the server transferred.
 */
public class SyncResult {
	private final int statesDownloaded, statesUploaded;
	/**
	 * The same MarkerSyncResult object is kept, so its conflict list stays mutable.
	 */
	private final MarkerSyncResult markerSyncResult;

	public SyncResult(int statesDownloaded, int statesUploaded, MarkerSyncResult markerSyncResult) {
		this.statesDownloaded = statesDownloaded;
		this.statesUploaded = statesUploaded;
		this.markerSyncResult = markerSyncResult;
	}

	public int getStatesDownloaded() {
		return statesDownloaded;
	}

	public int getStatesUploaded() {
		return statesUploaded;
	}

	public MarkerSyncResult getMarkerSyncResult() {
		return markerSyncResult;
	}
}
