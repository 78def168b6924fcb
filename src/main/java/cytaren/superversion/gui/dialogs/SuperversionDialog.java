package cytaren.superversion.gui.dialogs;

import cytaren.util.SwingUtil;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Base of the dialogs; subclasses call initialSize last in their constructor.
 */
public class SuperversionDialog extends JDialog
{
	public SuperversionDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	/** Sets the size and centers the dialog over its owner, or on the screen. */
	protected void initialSize(int width, int height)
	{
		setSize(width, height);
		SwingUtil.centerInParent(this, getOwner());
	}
}
