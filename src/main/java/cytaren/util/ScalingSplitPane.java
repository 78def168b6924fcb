package cytaren.util;

import javax.swing.JSplitPane;

/**
 * A split pane whose divider keeps its proportion when the pane is resized.
 */
public class ScalingSplitPane extends JSplitPane {
	/** The proportion still to apply, or -1. */
	private double proportion = -1;

	public ScalingSplitPane(int orientation) {
		super(orientation);
	}

	/**
	 * Puts the divider at the given proportion once the pane is first laid out with a size, and
	 * keeps that proportion on resizing.
	 */
	public void setDividerLocationLater(double proportion) {
		this.proportion = proportion;
		setResizeWeight(proportion);
	}

	public void doLayout() {
		if (proportion >= 0 && getWidth() > 0 && getHeight() > 0) {
			setDividerLocation(proportion);
			proportion = -1;
		}
		super.doLayout();
	}
}
