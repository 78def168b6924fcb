package cytaren.superversion.gui;

import cytaren.superversion.gui.dialogs.AssistantPage;
import cytaren.util.SwingUtil;

import javax.swing.JFrame;

/**
 * A window that leads through a sequence of pages, one at a time.
 */
public class Assistant extends JFrame {
    private AssistantPage page;

    /** Replaces the current page; the first page also sizes and centers the window. */
    public void showNextPage(AssistantPage next) {
        boolean first = page == null;
        if (page != null)
            getContentPane().remove(page);
        page = next;
        setTitle(next.getTitle());
        getContentPane().add("Center", next);
        validate();
        repaint();
        if (first) {
            setSize(450, 300);
            SwingUtil.center(this);
        }
    }
}
