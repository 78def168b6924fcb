package cytaren.vats;

/**
 * Interface for allowing vats to store
 * a remote reference to an object.
 */
public interface VatAware {
	/**
	 * Reurns the remote reference for an object, or null if none.
	 * @return the remote reference for this object
	 */
	Object getFarWrapper();

	/**
	 * Stores the remote reference for an object.
	 * @param far a cross-vat accessible reference to this object
	 */
	void setFarWrapper(Object far);
}
