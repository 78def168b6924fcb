package dordanex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * A table sorted by clicking a column header; clicking the same header again reverses the order.
 * It sorts a JSortTable.Model by reordering the model's own row list, so a view row is always the
 * model row of the same index. Other models are not sorted.
 */
public class JSortTable extends JTable {
	/** A model whose rows are the elements of getList(), in display order. */
	public interface Model extends TableModel {
		List getList();
	}

	private final SortTableComparator comparator = new DefaultSortTableComparator();
	private int column = -1;
	private boolean ascending;

	public JSortTable() {
		getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int c = convertColumnIndexToModel(columnAtPoint(e.getPoint()));
				if (c >= 0 && getModel() instanceof Model) {
					ascending = c != column || !ascending;
					column = c;
					sort();
				}
			}
		});
	}

	/** The row as a node whose user object is its value in the sort column ("" for none). */
	private TreeTableNode node(Model model, int row) {
		final Object value = model.getValueAt(row, column);
		return new TreeTableNode() {
			public Object getUserObject() {
				return value == null ? "" : value;
			}
		};
	}

	private void sort() {
		final Model model = (Model) getModel();
		List list = model.getList();
		List<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++)
			rows.add(i);
		comparator.setColumn(column);
		comparator.setAscending(ascending);
		Collections.sort(rows, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				return comparator.compare(node(model, a), node(model, b));
			}
		});
		Object[] old = list.toArray();
		for (int i = 0; i < old.length; i++)
			list.set(i, old[rows.get(i)]);
		tableChanged(new TableModelEvent(model));
	}
}
