/*
 * The base Change, holding a type code and a path; the subclasses add fields but inherit this
 * equality.
 */
package cytaren.superversion.api;

/**
 * A change described by its type and path alone.
 */
public class SimpleChange implements Change {
	private final int type;
	private final String path;

	public SimpleChange(int type, String path) {
		this.type = type;
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public String getPath() {
		return path;
	}

	public String getComment() {
		return "";
	}

	public boolean equals(Object o) {
		// The exact class must match, so a RenameChange never equals a SimpleChange; subclass
		// fields such as oldPath are not compared.
		return o != null && o.getClass() == getClass() && ((SimpleChange) o).type == type && ((SimpleChange) o).path.equals(path);
	}

	public int hashCode() {
		return path.hashCode() + type;
	}

	public String toString() {
		return type + " " + path;
	}
}
