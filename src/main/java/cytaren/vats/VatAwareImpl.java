package cytaren.vats;

/**
 * A default implementation of VatAware, which stores a reference
 * in a field.
 */
public class VatAwareImpl implements VatAware {
	/**
	 * Null until a vat first wraps this object. After that, Vat reuses it.
	 */
	private Object farWrapper;

	/**
	 * @see VatAware#setFarWrapper(Object)
	 */
	public void setFarWrapper(Object far) {
		farWrapper = far;
	}

	/**
	 * @see VatAware#getFarWrapper()
	 */
	public Object getFarWrapper() {
		return farWrapper;
	}
}
