package dordanex;

import java.util.Comparator;

/**
 * Compares table rows by one column, in ascending or descending order.
 */
public interface SortTableComparator extends Comparator {
	int compare(Object a, Object b);

	void setColumn(int column);

	void setAscending(boolean ascending);
}
