/*
 * Assistant flow for checking out a remote project. The connect page saves the host name and
 * starts an asynchronous connection; while it runs the page is disabled and its Next button reads
 * "Connecting...". On success, a page listing the server's projects is shown. Its Next shows a
 * checkout page that asks for a local name. That page's Next creates the local project, records
 * the server and remote project name on it, closes the assistant windows and opens the project.
 */
package cytaren.superversion.gui.dialogs;

import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.comm.Server;
import cytaren.superversion.api.comm.Server01;
import cytaren.superversion.api.comm.Server01_far;
import cytaren.superversion.gui.Actions;
import cytaren.superversion.gui.Application;
import cytaren.superversion.gui.Assistant;
import cytaren.superversion.gui.ExceptionHandler;
import cytaren.superversion.gui.GUIPromiseListener;
import cytaren.superversion.gui.GUIUtil;
import cytaren.superversion.gui.Prefs;
import cytaren.util.SwingUtil;

import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Assistant for connecting to a remote server and checking out a project.
 */
class RemoteProjectsAssistant extends Assistant
{
	/**
	 * @param owner the owner window
	 * @param projectManager the local project manager
	 * @param application the application 
	 */
	RemoteProjectsAssistant(final JFrame owner, final ProjectManager projectManager, final Application application)
	{
		showNextPage(new ConnectPanel()
		{
			public void next()
			{
				final Container panel = this;
				try
				{
					// The host name is saved as a preference before connecting, so it is kept even
					// when the connection fails.
					Prefs.setServerName(getHostName());

					// this is for connecting to the server (for getting the list of projects)
					Actions.connectToServer_promise(application.getRMIVat(), getHostName()).whenResolved(new GUIPromiseListener()
					{
						// Holds the Next button's label while "Connecting..." is shown, so done()
						// can restore it.
						private String btnText;

						public void ok(Server server) throws Throwable
						{
							Server01 server01 = server.getVersion01();
							// The projects page receives both the plain version-01 server and the
							// same server wrapped by the application.
							final RemoteProjectsPage projectsPanel = new RemoteProjectsPage(owner, getHostName(), server01, (Server01_far) application
									.wrapRMI(server01))
							{
								public void next()
								{
									RemoteProjectsAssistant.this.showNextPage(new ProjectCheckoutPage(projectManager, getProjectName(), getHostName())
									{
										public void next()
										{
											try
											{
												Project project = projectManager.cmdCreateProject(getLocalName());
												project.cmdSetServerName(getHostName());
												SwingUtil.disposeParentWindow(this);
												project.cmdSetRemoteProjectName(getProjectName());
												SwingUtilities.windowForComponent(this).dispose();
												application.openProject(project);
											}
											catch (Throwable e)
											{
												ExceptionHandler.handle(e);
											}
										}
									});
								}
							};
							// show the list of projects on the server
							RemoteProjectsAssistant.this.showNextPage(projectsPanel);
						}

						public void init()
						{
							GUIUtil.setEnabledRecursively(panel, false);
							btnText = btnNext.getText();
							btnNext.setText("Connecting...");
						}

						public void done()
						{
							GUIUtil.setEnabledRecursively(panel, true);
							btnNext.setText(btnText);
						}

						public void ok(Object result) throws Throwable
						{
							// Casts the untyped result to Server and forwards it to the typed
							// handler above.
							ok((Server) result);
						}
					});
				}
				catch (Throwable e)
				{
					// Handles only errors raised while starting the connection; errors in the
					// callbacks go through the promise listener.
					ExceptionHandler.handle(e);
				}
			}
		});
	}
}
