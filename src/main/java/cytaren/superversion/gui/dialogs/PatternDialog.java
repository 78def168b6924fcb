/*
 * Modal editor for one file type pattern: a path text field plus a type combo box, with an
 * optional list of suggested patterns built from a sample path and an optional help panel. Typing
 * in the path field calls update(), which enables OK only while the path is non-empty. OK or Enter
 * in the field sets the accepted flag and disposes the dialog, and the caller then reads the
 * entered path and the chosen type id.
 */
package cytaren.superversion.gui.dialogs;

import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.gui.CancelButton;
import cytaren.superversion.gui.GUIUtil;
import cytaren.superversion.gui.Updatable;
import cytaren.util.LetterLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Modal editor for a single pattern. Callers read isOK(), getPath() and getPatternType() after it
 * closes.
 */
public class PatternDialog extends SuperversionDialog implements Updatable
{
	static final String[] typeNames = { "Auto", "Binary", "Text", "Ignore" };

	// pattern type ids, in the same order as typeNames
	static final int[] typeIds = PatternTypes.PATTERN_TYPES;

	WorkArea workArea;

	/**
	 * Holds the pattern being edited, which getPath() returns as typed.
	 */
	JTextField tfPath = new JTextField();

	JComboBox cmbType = new JComboBox(typeNames);

	JButton btnOK = new JButton("OK");

	boolean ok;

	public PatternDialog(Frame parent, String title, WorkArea workArea, String path, int type, boolean showSuggestions, boolean showHelp)
	{
		super(parent, title, true);
		getContentPane().setLayout(new LetterLayout("PPB", "tTB", "SSB", "SSB").setSpacing(10).setBorder(10));

		this.workArea = workArea;

		getContentPane().add("t", new JLabel("File Type:"));
		// If type matches no id, the combo box keeps its first entry, and getPatternType() then returns
		// AUTO.
		for (int i = 0; i < typeIds.length; i++)
			if (typeIds[i] == type)
				cmbType.setSelectedIndex(i);
		getContentPane().add("T", cmbType);

		getContentPane().add("P", GUIUtil.underneathLabel("Pattern:", tfPath));

		// With suggestions shown, the field starts empty, so OK stays disabled until the user
		// types or double-clicks a suggestion.
		if (!showSuggestions)
			tfPath.setText(path);

		tfPath.getDocument().addDocumentListener(GUIUtil.makeDocumentListener(this));
		// Pressing Enter in the field accepts the dialog the same way the OK button does, and only
		// while OK is enabled.
		tfPath.addActionListener(new OK());

		if (showSuggestions)
		{
			// The list is built once from the initial path and is not refreshed when the field
			// changes.
			final JList pathsList = new JList(makeSuggestions(path));
			pathsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			JScrollPane listPane = new JScrollPane(pathsList);
			pathsList.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					if (e.getClickCount() == 2)
					{
						String path = (String) pathsList.getSelectedValue();
						if (path != null)
							tfPath.setText(path);
					}
				}
			});
			getContentPane().add("S", GUIUtil.withTitle("Pattern suggestions (double click to paste)", listPane));
		}

		JPanel buttons = GUIUtil.newButtonPanel();

		// Runs before the button is shown so OK starts in the right enabled state, for example
		// disabled for the empty path used for a new pattern.
		update();
		buttons.add(btnOK);
		btnOK.addActionListener(new OK());
		buttons.add(new CancelButton());
		getContentPane().add("B", buttons);

		if (showHelp)
			GUIUtil.addHelp(this, "patterns.html");

		// Sizes are 350x150 for the plain dialog, 550x350 with suggestions only, 550x350 with help
		// only, and 550x550 with both.
		initialSize(!showHelp && !showSuggestions ? 350 : 550, 150 + (showSuggestions ? 200 : 0) + (showHelp ? 200 : 0));
	}

	Vector makeSuggestions(String path)
	{
		Vector<String> suggestions = new Vector<String>();
		if (path != null)
		{
			String file = path.substring(path.lastIndexOf('/') + 1);
			suggestions.add(path);
			while (path.lastIndexOf('/') >= 0)
			{
				path = path.substring(0, path.lastIndexOf('/'));
				suggestions.add(path);
			}
			if (file.length() != 0)
				suggestions.add("**/" + file);
			int idx = file.lastIndexOf('.');
			if (idx >= 0)
				suggestions.add("**/*" + file.substring(idx));
		}
		return suggestions;
	}

	public String getPath()
	{
		return tfPath.getText();
	}

	class OK implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			if (!btnOK.isEnabled())
				return;
			ok = true;
			dispose();
		}
	}

	public void update()
	{
		boolean ok = true;

		ok &= tfPath.getText().length() != 0;

		btnOK.setEnabled(ok);
	}

	public boolean isOK()
	{
		return ok;
	}

	public int getPatternType()
	{
		// Maps the combo index back through typeIds, so the result is always one of the
		// PatternTypes ids.
		return typeIds[cmbType.getSelectedIndex()];
	}
}
