package cytaren.superversion.gui.dialogs;

import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.gui.GUIUtil;
import cytaren.util.LetterLayout;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * First assistant page given to the user after that she has selected the project to be checked out.
 */
public abstract class ProjectCheckoutPage extends AssistantPage
{
	private JTextField tfProjectName;

	private List<String> projectNames = new ArrayList<String>();

	/**
	 * The message always stays in the layout and is hidden by painting it in the background
	 * colour, so nothing shifts.
	 */
	private JTextArea info = GUIUtil
			.makeLabel("A project with this name already exists on your computer, please choose another one");

	private Color standardForeground;

	/**
	 * @param projectManager the project manager
	 * @param projectName the remote project name
	 * @param serverName the remote server name
	 */
	ProjectCheckoutPage(ProjectManager projectManager, String projectName, String serverName)
	{
		super("Check out");
		JPanel mainPanel = new JPanel(new LetterLayout("rR", "lL", "II").setSpacing(10));

		// Names are stored in lowercase so the clash check ignores case. For example, "Foo"
		// clashes with an existing "foo".
		for (Iterator i = projectManager.getProjectNames().iterator(); i.hasNext();)
			projectNames.add(((String) i.next()).toLowerCase());

		tfProjectName = new JTextField(projectName);

		btnNext.setText("Check out");

		tfProjectName.getDocument().addDocumentListener(GUIUtil.makeDocumentListener(this));
		tfProjectName.addActionListener(nextAction);

		// The original colour is saved before update() first recolours the message.
		standardForeground = info.getForeground();

		// The field starts with the remote project name, which may already clash, so the first
		// check runs here.
		update();

		mainPanel.add("r", new JLabel("Remote project:"));
		mainPanel.add("R", new JLabel(projectName + "@" + serverName));
		mainPanel.add("l", new JLabel("Local project name:"));
		mainPanel.add("L", tfProjectName);
		mainPanel.add("I", info);

		addFlatMainPanel(mainPanel);
	}

	public void update()
	{
		String projectName = tfProjectName.getText();
		boolean projectExists = projectNames.contains(projectName.toLowerCase());
		info.setForeground(projectExists ? standardForeground : info.getBackground());
		// Next is enabled only for a non-empty name that no local project already uses.
		btnNext.setEnabled(projectName.length() != 0 && !projectExists);
	}

	/**
	 * @return the project name entered by the user
	 */
	public String getLocalName()
	{
		return tfProjectName.getText();
	}
}
