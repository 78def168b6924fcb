package cytaren.superversion.gui.dialogs;

import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.gui.Application;

import javax.swing.JFrame;

/**
 * Opens the assistant that checks out a project of a server.
 */
public class RemoteCheckout
{
	public static void show(JFrame owner, ProjectManager projectManager, Application application)
	{
		new RemoteProjectsAssistant(owner, projectManager, application).setVisible(true);
	}
}
