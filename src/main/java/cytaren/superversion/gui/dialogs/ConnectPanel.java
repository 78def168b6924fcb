package cytaren.superversion.gui.dialogs;

import cytaren.superversion.gui.Prefs;
import cytaren.util.LetterLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The page that asks for the server to connect to, offering the servers used before.
 */
public abstract class ConnectPanel extends AssistantPage
{
	private final JComboBox<String> cbHost = new JComboBox<String>(Prefs.serverNames.get().toArray(new String[0]));

	public ConnectPanel()
	{
		super("Connect to server");
		cbHost.setEditable(true);
		if (Prefs.getServerName().length() != 0)
			cbHost.setSelectedItem(Prefs.getServerName());
		btnNext.setText("Connect");
		JPanel main = new JPanel(new LetterLayout("lH").setSpacing(10));
		main.add("l", new JLabel("Server:"));
		main.add("H", cbHost);
		addFlatMainPanel(main);
	}

	/** The server entered; it goes to the front of the server history. */
	public String getHostName()
	{
		String host = String.valueOf(cbHost.getEditor().getItem()).trim();
		Prefs.serverNames.add(host);
		return host;
	}
}
