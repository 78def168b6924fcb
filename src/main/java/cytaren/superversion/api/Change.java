package cytaren.superversion.api;

/**
 * One change of a change set. Types: 0 add file, 1 delete file, 2 modify file, 3 add pattern,
 * 4 remove pattern, 5 merge done, 12 rename.
 */
public interface Change {
	int ADD = 0, DELETE = 1, MODIFY = 2, ADD_PATTERN = 3, REMOVE_PATTERN = 4, MERGE_DONE = 5, RENAME = 12;

	int getType();

	String getPath();

	String getComment();
}
