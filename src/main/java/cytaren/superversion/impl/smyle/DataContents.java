package cytaren.superversion.impl.smyle;

/**
 * A change that carries file contents.
 */
public interface DataContents {
	DataImpl getContents();
}
