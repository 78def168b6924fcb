package cytaren.superversion.api.comm;

import java.io.Serializable;

/**
 * Result type of an earlier form of the sync protocol; no member is used.
 */
public class MarkerUploadResult implements Serializable {
}
