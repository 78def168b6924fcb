/*
 * Counts of markers downloaded and uploaded by one sync, with the conflicts found; SyncResult
 * carries it.
 */
package cytaren.superversion.api;

import java.util.ArrayList;
import java.util.List;

/**
 * What a sync did to the markers.
 */
public class MarkerSyncResult {
	/**
	 * Not final and package-private, so code in this package can change the counts after
	 * construction.
	 */
	int numDownloaded, numUploaded;
	final List<MarkerConflict> conflicts = new ArrayList<MarkerConflict>();

	public MarkerSyncResult(int numDownloaded, int numUploaded) {
		this.numDownloaded = numDownloaded;
		this.numUploaded = numUploaded;
	}

	public int getNumDownloaded() {
		return numDownloaded;
	}

	public int getNumUploaded() {
		return numUploaded;
	}

	public List<MarkerConflict> getConflicts() {
		// The live list, not a copy: adding to it changes this result.
		return conflicts;
	}
}
