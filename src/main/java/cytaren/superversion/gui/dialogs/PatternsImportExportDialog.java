/*
 * Shows a list of patterns as editable text, one "type path" line per pattern, and parses it back
 * into patterns. Every document change calls update(), which reparses the whole text and enables
 * OK only if every line is valid. Import loads a chosen file into the text area, and Export saves
 * the current text. After OK, the caller reads the patterns from the last successful parse.
 */
package cytaren.superversion.gui.dialogs;

import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.gui.Actions;
import cytaren.superversion.gui.CancelButton;
import cytaren.superversion.gui.ExceptionHandler;
import cytaren.superversion.gui.GUIUtil;
import cytaren.superversion.gui.Updatable;
import cytaren.superversion.tools.FileUtil;
import cytaren.superversion.tools.Pattern;
import cytaren.superversion.tools.SuperversionUtil;
import cytaren.util.LetterLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PatternsImportExportDialog extends SuperversionDialog implements PatternTypes, Updatable
{
	private boolean ok;

	private JTextArea textArea = new JTextArea();

	private JButton btnOK = new JButton("OK");

	private JButton btnImport = new JButton("Import...");

	private JButton btnExport = new JButton("Export...");

	/**
	 * Refilled by each parse(). If a later line fails, it holds only the lines parsed before that
	 * line, but OK is then disabled.
	 */
	private List<Pattern> patterns = new ArrayList<Pattern>();

	public PatternsImportExportDialog(Frame parent, List<Pattern> patterns)
	{
		super(parent, "Import/export file type patterns", true);
		printPatterns(patterns);

		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ok = true;
				dispose();
			}
		});

		btnImport.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doImport();
			}
		});

		btnExport.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doExport();
			}
		});

		JPanel buttons = GUIUtil.newButtonPanel();
		buttons.add(btnOK);
		buttons.add(btnImport);
		buttons.add(btnExport);
		buttons.add(new CancelButton());
		getContentPane().setLayout(new LetterLayout("TTB").setSpacing(10).setBorder(10));
		getContentPane().add("T", new JScrollPane(textArea));
		getContentPane().add("B", buttons);

		textArea.getDocument().addDocumentListener(GUIUtil.makeDocumentListener(this));

		update();
		
		GUIUtil.addHelp(this, "patterns_import_export_dialog.html");

		initialSize(500, 500);
	}

	private void doImport()
	{
		try
		{
			JFileChooser chooser = new JFileChooser();
			File file = chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
			if (file != null)
				textArea.setText(new String(FileUtil.loadFile(file)));
		}
		catch (Throwable e)
		{
			ExceptionHandler.handle(e);
		}
	}

	private void doExport()
	{
		try
		{
			JFileChooser chooser = new JFileChooser();
			File file = chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
			if (file != null)
				Actions.saveFile(file, textArea.getText().getBytes());
		}
		catch (Throwable e)
		{
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * Writes the type names in lowercase. parse() compares them ignoring case, so the printed text
	 * parses back to the same patterns.
	 */
	private void printPatterns(List<Pattern> patterns)
	{
		StringBuffer buf = new StringBuffer();
		for (Iterator i = patterns.iterator(); i.hasNext();)
		{
			Pattern pattern = (Pattern) i.next();
			buf.append(SuperversionUtil.patternTypeToString(pattern.getType()).toLowerCase()).append(" ").append(pattern.getPath()).append("\n");
		}
		textArea.setText(buf.toString());
	}

	public void update()
	{
		btnOK.setEnabled(parse());
	}

	private boolean parse()
	{
		StringTokenizer lineTok = new StringTokenizer(textArea.getText(), "\r\n");
		patterns.clear();
		while (lineTok.hasMoreTokens())
		{
			String line = lineTok.nextToken();
			StringTokenizer tok = new StringTokenizer(line, " \t");
			if (!tok.hasMoreTokens())
				continue;
			String typeTok = tok.nextToken();
			// 0 stands for "no type name matched".
			int type = 0;
			for (int i = 0; i < PATTERN_TYPES.length; i++)
				if (typeTok.equalsIgnoreCase(SuperversionUtil.patternTypeToString(PATTERN_TYPES[i])))
					type = PATTERN_TYPES[i];
			if (type == 0)
				return false;
			if (!tok.hasMoreTokens())
				return false;
			String path = tok.nextToken();
			patterns.add(new Pattern(path, type));
			if (tok.hasMoreTokens())
				return false;
		}
		return true;
	}
	
	public boolean isOK()
	{
		return ok;
	}
	
	public List<Pattern> getPatterns()
	{
		return patterns;
	}
}
