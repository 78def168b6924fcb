/*
 * Shows the project names of one server in a single-selection list and enables Next only while a
 * name is selected. The names arrive later: the constructor asks the far reference for them and
 * fills the list when the promise resolves, through a GUIPromiseListener. Subclasses implement
 * next() and read getHostName() and getProjectName().
 */
package cytaren.superversion.gui.dialogs;

import cytaren.superversion.api.comm.Server01;
import cytaren.superversion.api.comm.Server01_far;
import cytaren.superversion.gui.GUIPromiseListener;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The page that lists the projects of a server, fetched through the far reference, for the user
 * to pick one.
 */
public abstract class RemoteProjectsPage extends AssistantPage
{
	private final String hostName;
	private final JList<String> list = new JList<String>();

	public RemoteProjectsPage(JFrame owner, String hostName, Server01 server, Server01_far serverFar)
	{
		super("Projects on " + hostName);
		this.hostName = hostName;
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Every selection change, including clearing it, re-runs update(), so the button follows
		// the selection.
		list.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				update();
			}
		});
		// Next starts disabled because the list is empty until the names arrive. nextAction in the
		// base class checks the same flag.
		btnNext.setEnabled(false);
		add("Center", new JScrollPane(list));
		serverFar.getProjectNames().whenResolved(new GUIPromiseListener<List<String>>(true)
		{
			public void ok(List<String> names)
			{
				// An empty result leaves the list empty and Next disabled.
				list.setListData(names.toArray(new String[0]));
			}
		});
	}

	public void update()
	{
		btnNext.setEnabled(list.getSelectedValue() != null);
	}

	public String getHostName()
	{
		return hostName;
	}

	/** The selected project. */
	public String getProjectName()
	{
		return list.getSelectedValue();
	}
}
