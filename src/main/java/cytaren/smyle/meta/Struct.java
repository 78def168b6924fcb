package cytaren.smyle.meta;

import org.artsProject.mcop.Buffer;
import org.artsProject.mcop.Type;

/**
 * Base class of the generated structs: rows of the struct store, marshalled with MCOP.
 */
public abstract class Struct<T extends Struct<T>> implements Type {
	public abstract void writeType(Buffer b);

	public abstract Object getField(int nr);

	public abstract void setField(int nr, Object value);

	public abstract String toHex();
}
