/*
 * Orders tree-table nodes by comparing their user objects as Comparable values, reversing the
 * order when ascending is set false.
 */
package dordanex;

public class DefaultSortTableComparator implements SortTableComparator {
  private boolean ascending = true;
  
  public int compare(Object one, Object two) {
    // Both arguments must be TreeTableNodes holding mutually Comparable user objects, or the casts
    // or compareTo throw.
    TreeTableNode nodeOne = (TreeTableNode) one;
    TreeTableNode nodeTwo = (TreeTableNode) two;
    Comparable comparableOne = (Comparable) nodeOne.getUserObject();
    Comparable comparableTwo = (Comparable) nodeTwo.getUserObject();
    if (ascending) {
      return comparableOne.compareTo(comparableTwo);
    }
    else {
      return comparableTwo.compareTo(comparableOne);
    }
  }
  
  public void setColumn(int column) {
    
  }
  
  public void setAscending(boolean value) {
    this.ascending = value;
  }

}
