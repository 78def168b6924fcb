package cytaren.util;

import javax.swing.JPopupMenu;

/**
 * Builds a fresh context menu each time one is requested; null means no menu.
 */
public interface PopupMenuFactory {
	JPopupMenu createPopupMenu();
}
