/*
 * Modal confirmation for an update: it lists the update's conflicts and actions as text and
 * reports whether the user pressed Perform. The rows are built once into a fixed list, which the
 * list model reads by index. Cancel or closing the window leaves shouldPerform() false.
 */
package cytaren.superversion.gui.dialogs;

import cytaren.superversion.api.UpdateAction;
import cytaren.superversion.api.UpdateConflict;
import cytaren.superversion.api.UpdatePreview;
import cytaren.superversion.gui.CancelButton;
import cytaren.superversion.gui.GUIUtil;
import cytaren.util.LetterLayout;
import cytaren.util.PopupMenuFactory;
import cytaren.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Let the user view the list of actions of an update and tell if she wants to perform the update.
 */
public class PreviewUpdateDialog extends SuperversionDialog implements PopupMenuFactory
{
	/**
	 * Set only by the Perform button.
	 */
	private boolean shouldPerform;

	private final JPanel detailPane;

	private final JList list;

	/**
	 * @param parent the parent frame
	 * @param preview the previewed conflicts and actions to be performed 
	 * @param title title of the dialog
	 */
	public PreviewUpdateDialog(Frame parent, UpdatePreview preview, String title)
	{
		super(parent, title, true);

		getContentPane().setLayout(new LetterLayout("LLB").setSpacing(10).setBorder(10));

		// The list never changes after construction, so the anonymous model needs no change
		// events.
		final List<String> actions = collectActions(preview);

		list = new JList();
		list.setModel(new AbstractListModel()
		{
			public int getSize()
			{
				return actions.size();
			}
			public Object getElementAt(int i)
			{
				return actions.get(i);
			}
		});
		SwingUtil.setPopupMenu(list, this);
		getContentPane().add("L", GUIUtil.withTitle("Actions to be performed", new JScrollPane(list)));

		detailPane = new JPanel(new BorderLayout());
		getContentPane().add("D", detailPane);

		JButton btnPerform = new JButton("Perform");
		btnPerform.addActionListener(new Perform());
		JPanel buttons = GUIUtil.newButtonPanel();
		buttons.add(btnPerform);
		buttons.add(new CancelButton());
		getContentPane().add("B", buttons);

		initialSize(550, 400);
	}

	/**
	 * Puts conflicts first, then actions. Conflicts whose string form is null are dropped, while
	 * each action's string is added as returned.
	 */
	private List<String> collectActions(UpdatePreview preview)
	{
		List<String> result = new ArrayList<String>();
		for (Iterator i = preview.getConflicts().iterator(); i.hasNext();)
		{
			String action = GUIUtil.updateActionToString((UpdateConflict) i.next());
			if (action != null)
				result.add(action);
		}
		for (Iterator i = preview.getActions().iterator(); i.hasNext();)
			result.add(GUIUtil.updateActionToString((UpdateAction) i.next()));
		return result;
	}

	public boolean shouldPerform()
	{
		return shouldPerform;
	}

	public JPopupMenu createPopupMenu()
	{
		return null;
	}

	class Perform implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			shouldPerform = true;
			dispose();
		}
	}
}
