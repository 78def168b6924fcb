package cytaren.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;

/**
 * Lays components out on a grid drawn with letters: each string is a row, each character a cell,
 * and a component added as container.add("X", comp) takes the bounding rectangle of the cells
 * holding X (case-sensitive). Columns holding a lowercase letter or B (labels, the button column)
 * keep their preferred width, the others share the rest. Rows holding a scroll pane (tables,
 * lists, text areas) share the spare height, the others keep their preferred height. Letters
 * without a component take no space; components under letters not in the grid are not shown.
 */
public class LetterLayout implements LayoutManager {
	private final String[] rows;
	private int spacing, border;
	private final Map<Character, Component> components = new HashMap<Character, Component>();

	public LetterLayout(String... rows) {
		this.rows = rows;
	}

	/** Gap between cells. */
	public LetterLayout setSpacing(int px) {
		spacing = px;
		return this;
	}

	/** Empty margin around the grid. */
	public LetterLayout setBorder(int px) {
		border = px;
		return this;
	}

	public void addLayoutComponent(String name, Component comp) {
		components.put(name.charAt(0), comp);
	}

	public void removeLayoutComponent(Component comp) {
		components.values().remove(comp);
	}

	public Dimension preferredLayoutSize(Container parent) {
		int[] w = sizes(true, -1), h = sizes(false, -1);
		return new Dimension(offset(w, w.length) - spacing + border, offset(h, h.length) - spacing + border);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		int[] w = sizes(true, parent.getWidth()), h = sizes(false, parent.getHeight());
		for (char letter : components.keySet()) {
			Rectangle r = cells(letter);
			if (r != null)
				components.get(letter).setBounds(offset(w, r.x), offset(h, r.y), offset(w, r.x + r.width) - spacing - offset(w, r.x),
						offset(h, r.y + r.height) - spacing - offset(h, r.y));
		}
	}

	/**
	 * Column widths (horizontal) or row heights for the given total size. With total < 0, the
	 * preferred sizes, where a component spanning n cells asks 1/n of its size from each.
	 */
	private int[] sizes(boolean horizontal, int total) {
		int n = horizontal ? rows[0].length() : rows.length, growing = 0;
		int[] size = new int[n];
		// marked: a fixed column, or a growing row
		boolean[] marked = new boolean[n];
		for (char letter : components.keySet()) {
			Rectangle r = cells(letter);
			if (r == null)
				continue;
			Component c = components.get(letter);
			int from = horizontal ? r.x : r.y, span = horizontal ? r.width : r.height;
			int pref = horizontal ? c.getPreferredSize().width : c.getPreferredSize().height;
			boolean mark = horizontal ? Character.isLowerCase(letter) || letter == 'B' : hasScrollPane(c);
			for (int i = from; i < from + span; i++) {
				marked[i] |= mark;
				if (span == 1 || total < 0)
					size[i] = Math.max(size[i], pref / span);
			}
		}
		if (total < 0)
			return size;
		int rest = total - 2 * border - (n - 1) * spacing;
		for (int i = 0; i < n; i++)
			if (marked[i] != horizontal)
				growing++;
			else
				rest -= size[i];
		for (int i = 0; i < n; i++)
			if (marked[i] != horizontal)
				size[i] = Math.max(0, rest / growing);
		return size;
	}

	/** Position of the given column or row. */
	private int offset(int[] sizes, int index) {
		int result = border;
		for (int i = 0; i < index; i++)
			result += sizes[i] + spacing;
		return result;
	}

	/** The cells holding the letter, or null. */
	private Rectangle cells(char letter) {
		Rectangle result = null;
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < rows[y].length(); x++)
				if (rows[y].charAt(x) == letter)
					result = result == null ? new Rectangle(x, y, 1, 1) : result.union(new Rectangle(x, y, 1, 1));
		return result;
	}

	private static boolean hasScrollPane(Component c) {
		if (c instanceof JScrollPane)
			return true;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				if (hasScrollPane(child))
					return true;
		return false;
	}
}
