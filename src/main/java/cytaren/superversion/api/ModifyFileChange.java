package cytaren.superversion.api;

/**
 * A change that carries new contents of a file.
 */
public interface ModifyFileChange extends Change {
	Data getContents();

	/** The contents before the change; null for an added file. */
	Data getOldContents();

	/**
	 * A change of the same path from oldContents to contents: an addition if oldContents is null, a
	 * deletion if contents is null; null if both are.
	 */
	ModifyFileChange withContents(Data oldContents, Data contents);
}
