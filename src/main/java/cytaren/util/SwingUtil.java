package cytaren.util;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Swing helpers.
 */
public class SwingUtil {
	/** Puts the window in the middle of the screen. */
	public static void center(Window w) {
		w.setLocationRelativeTo(null);
	}

	/** Centers w over parent, or on the screen when parent is null or not showing. */
	public static void centerInParent(Window w, Window parent) {
		w.setLocationRelativeTo(parent);
	}

	/**
	 * Shows the menu of f at the mouse on every popup trigger (press or release, as platforms
	 * differ). In a table or list the row under the mouse is selected first, since menu actions
	 * work on the selection.
	 */
	public static void setPopupMenu(final JComponent c, final PopupMenuFactory f) {
		c.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) { show(e); }
			public void mouseReleased(MouseEvent e) { show(e); }

			private void show(MouseEvent e) {
				if (!e.isPopupTrigger())
					return;
				int row = c instanceof JTable ? ((JTable) c).rowAtPoint(e.getPoint()) : c instanceof JList ? ((JList) c).locationToIndex(e.getPoint()) : -1;
				if (c instanceof JTable && row >= 0)
					((JTable) c).setRowSelectionInterval(row, row);
				else if (row >= 0)
					((JList) c).setSelectedIndex(row);
				JPopupMenu menu = f.createPopupMenu();
				if (menu != null)
					menu.show(c, e.getX(), e.getY());
			}
		});
	}

	public static void copyTextToClipboard(String text) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
	}

	/** Disposes the window that holds c; its contents stay attached. */
	public static void disposeParentWindow(Component c) {
		SwingUtilities.getWindowAncestor(c).dispose();
	}
}
