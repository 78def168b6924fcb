package cytaren.superversion.api;

/**
 * A change that carries new contents of a file.
 */
public interface ModifyFileChange extends Change {
	Data getContents();
}
