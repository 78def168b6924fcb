package dordanex;

/**
 * A row of a sort table; its user object is what the rows are compared by.
 */
public interface TreeTableNode {
	Object getUserObject();
}
