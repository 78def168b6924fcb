/*
 * Builds an SConfig from some other struct by applying ten stored functions to it, one per SConfig
 * field. All ten are fixed at construction. Each call of of evaluates them against the same input,
 * left to right in parameter order, and passes the results to SConfig's ten-argument constructor.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Function;
import cytaren.smyle.meta.Struct;

public class SConfig_constructor<T extends Struct<T>> implements Function<T, SConfig> {
	
	/**
	 * Holds one function per SConfig field, in the same order as the parameters of SConfig's
	 * constructor.
	 */
	private final Function<T, Integer> mruWorkArea;
	private final Function<T, String> serverName;
	private final Function<T, String> remoteProjectName;
	private final Function<T, String> remoteUser;
	private final Function<T, String> remotePass;
	private final Function<T, Integer> lastMarkerChange;
	private final Function<T, Integer> clientID;
	private final Function<T, Integer> lastClientID;
	private final Function<T, Integer> lastMetaUpload;
	private final Function<T, Integer> lastMetaDownload;
	
	public SConfig_constructor(
			Function<T, Integer> mruWorkArea,
			Function<T, String> serverName,
			Function<T, String> remoteProjectName,
			Function<T, String> remoteUser,
			Function<T, String> remotePass,
			Function<T, Integer> lastMarkerChange,
			Function<T, Integer> clientID,
			Function<T, Integer> lastClientID,
			Function<T, Integer> lastMetaUpload,
			Function<T, Integer> lastMetaDownload
			) {
		this.mruWorkArea = mruWorkArea;
		this.serverName = serverName;
		this.remoteProjectName = remoteProjectName;
		this.remoteUser = remoteUser;
		this.remotePass = remotePass;
		this.lastMarkerChange = lastMarkerChange;
		this.clientID = clientID;
		this.lastClientID = lastClientID;
		this.lastMetaUpload = lastMetaUpload;
		this.lastMetaDownload = lastMetaDownload;
	}
	
	/**
	 * Integer results are unboxed into int parameters, so a function that returns null for an int
	 * field throws NullPointerException; a null String result is passed through unchanged.
	 */
	public SConfig of(T t) {
		return new SConfig(
				mruWorkArea.of(t),
				serverName.of(t),
				remoteProjectName.of(t),
				remoteUser.of(t),
				remotePass.of(t),
				lastMarkerChange.of(t),
				clientID.of(t),
				lastClientID.of(t),
				lastMetaUpload.of(t),
				lastMetaDownload.of(t)
				);
	}
	
}
