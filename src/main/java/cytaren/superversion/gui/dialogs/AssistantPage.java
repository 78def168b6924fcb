package cytaren.superversion.gui.dialogs;

import cytaren.superversion.gui.GUIUtil;
import cytaren.superversion.gui.Updatable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * One page of an assistant, with its own Next button.
 */
public abstract class AssistantPage extends JPanel implements Updatable
{
	private final String title;

	protected JButton btnNext = new JButton("Next");

	/** Calls next() unless the Next button is disabled. */
	protected ActionListener nextAction = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			if (btnNext.isEnabled())
				next();
		}
	};

	public AssistantPage(String title)
	{
		super(new BorderLayout());
		this.title = title;
		btnNext.addActionListener(nextAction);
		JPanel buttons = GUIUtil.newButtonPanel();
		buttons.add(btnNext);
		add("South", buttons);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public String getTitle()
	{
		return title;
	}

	/** Makes main the body of the page. */
	protected void addFlatMainPanel(JPanel main)
	{
		add("Center", main);
	}

	public abstract void next();

	public void update()
	{
	}
}
