package cytaren.smyle.meta;

/**
 * Column number id of a struct, read through getField.
 */
public class Field<T extends Struct<T>, V> implements Function<T, V> {
	public final int id;

	public Field(int id) {
		this.id = id;
	}

	@SuppressWarnings("unchecked")
	public V of(T t) {
		return (V) t.getField(id);
	}
}
