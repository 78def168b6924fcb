/*
 * Lists the work area's file type patterns in a table and lets the user add, edit, delete, reorder
 * or bulk replace them. Each edit copies the current pattern list, changes the copy, stores it
 * with cmdSetPatterns, and then refresh() builds a new table model. The model scans files to count
 * those no pattern matches; its change events update the label under the table. A running scan is
 * cancelled whenever the model is replaced or the dialog is disposed.
 */
package cytaren.superversion.gui.dialogs;

import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.gui.Application;
import cytaren.superversion.gui.CancelButton;
import cytaren.superversion.gui.GUIUtil;
import cytaren.superversion.gui.models.PatternsTableModel;
import cytaren.superversion.tools.Pattern;
import cytaren.util.LetterLayout;
import cytaren.util.StringUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PatternsDialog extends SuperversionDialog implements TableModelListener
{
	WorkArea workArea;

	JTable table;

	JButton btnNew = new JButton("New pattern...");

	JButton btnRemove = new JButton("Delete pattern");

	JButton btnModify = new JButton("Modify pattern...");

	JButton btnMoveUp = new JButton("Move up");

	JButton btnMoveDown = new JButton("Move down");

	JButton btnImportExport = new JButton("Import/export...");

	private JLabel label;

	private PatternsTableModel model;

	private Application application;

	public PatternsDialog(Frame parent, WorkArea workArea, Application application)
	{
		super(parent, "File type patterns", true);
		getContentPane().setLayout(new LetterLayout("LLB", "LLB", "TTT").setSpacing(10).setBorder(10));
		this.workArea = workArea;
		this.application = application;

		table = GUIUtil.newTable();
		getContentPane().add("L", new JScrollPane(table));
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				updateActionStates();
			}
		});

		btnNew.addActionListener(new New());
		btnMoveUp.addActionListener(new MoveUp());
		btnMoveDown.addActionListener(new MoveDown());
		btnRemove.addActionListener(new Remove());
		btnModify.addActionListener(new Modify());
		btnImportExport.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showImportExportDialog();
			}
		});

		JPanel buttons = GUIUtil.newButtonPanel();
		buttons.add(btnNew);
		buttons.add(btnModify);
		buttons.add(btnMoveUp);
		buttons.add(btnMoveDown);
		buttons.add(btnRemove);
		buttons.add(btnImportExport);
		buttons.add(new CancelButton("Close"));
		getContentPane().add("B", buttons);

		label = new JLabel();
		getContentPane().add("T", label);

		GUIUtil.addHelp(this, "patterns.html");

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		refresh();
		updateActionStates();

		initialSize(550, 550);
	}

	private void showImportExportDialog()
	{
		PatternsImportExportDialog dialog = new PatternsImportExportDialog((Frame) getOwner(), workArea.getPatterns());
		dialog.setVisible(true);

		if (dialog.isOK())
		{
			workArea.cmdSetPatterns(dialog.getPatterns());
			refresh();
		}
	}

	/**
	 * Enables each button according to the selected row, for example with three rows: row 0
	 * disables Move up, row 2 disables Move down, and no selection (-1) disables all four.
	 */
	void updateActionStates()
	{
		int row = table.getSelectedRow();
		boolean enabled = row >= 0;
		btnModify.setEnabled(enabled);
		btnRemove.setEnabled(enabled);
		btnMoveUp.setEnabled(row > 0);
		btnMoveDown.setEnabled(row >= 0 && row < table.getRowCount() - 1);
	}

	/**
	 * Cancels the old model's scan first so that it stops updating a model the table no longer
	 * shows.
	 */
	void refresh()
	{
		if (model != null)
			model.cancelScan();
		model = new PatternsTableModel(workArea, application);
		model.addTableModelListener(this);
		table.setModel(model);
		updateUnmatched();
	}

	/**
	 * A negative unmatched count shows no count, only the scanning marker while a scan runs.
	 */
	private void updateUnmatched()
	{
		String text = model.getUnmatched() < 0 ? "" : "Not matched (defaulting to Auto): " + StringUtil.number(model.getUnmatched(), "file");
		if (model.isScanning())
			text += " [Scanning...]";
		label.setText(text);
	}

	/**
	 * Each change the model reports refreshes the label, so the count and the scanning marker
	 * follow the scan.
	 */
	public void tableChanged(TableModelEvent e)
	{
		updateUnmatched();
	}

	/**
	 * The table row's pattern is removed from the copied list by equality, and only its first
	 * match is removed.
	 */
	class Remove implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			Pattern pattern = model.getEntry(table.getSelectedRow()).getPattern();
			ArrayList<Pattern> patterns = new ArrayList<Pattern>(workArea.getPatterns());
			patterns.remove(pattern);
			workArea.cmdSetPatterns(patterns);
			refresh();
		}
	}

	/**
	 * Inserts the row above after the selected row and then deletes the original, for example row
	 * 2 in [a,b,c,d] gives [a,b,c,b,d] and then [a,c,b,d]. Move up is enabled only for row > 0, so
	 * row - 1 is never negative.
	 */
	class MoveUp implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			int row = table.getSelectedRow();
			ArrayList<Pattern> patterns = new ArrayList<Pattern>(workArea.getPatterns());
			patterns.add(row + 1, patterns.get(row - 1));
			patterns.remove(row - 1);
			workArea.cmdSetPatterns(patterns);
			refresh();
		}
	}

	/**
	 * Inserts a copy of the selected entry two places on and then deletes the original, for
	 * example row 1 in [a,b,c,d] gives [a,b,c,b,d] and then [a,c,b,d].
	 */
	class MoveDown implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			int row = table.getSelectedRow();
			ArrayList<Pattern> patterns = new ArrayList<Pattern>(workArea.getPatterns());
			patterns.add(row + 2, patterns.get(row));
			patterns.remove(row);
			workArea.cmdSetPatterns(patterns);
			refresh();
		}
	}

	/**
	 * The selected table row indexes the work area's pattern list directly. The edited pattern
	 * replaces the old one at the same position. Cancelling leaves the list untouched.
	 */
	class Modify implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			int row = table.getSelectedRow();
			ArrayList<Pattern> patterns = new ArrayList<Pattern>(workArea.getPatterns());
			PatternDialog dialog = new PatternDialog((Frame) getOwner(), "Edit file type pattern", workArea, patterns.get(row).getPath(), patterns
					.get(row).getType(), false, false);
			dialog.setVisible(true);
			if (dialog.isOK())
			{
				patterns.set(row, new Pattern(dialog.getPath(), dialog.getPatternType()));
				workArea.cmdSetPatterns(patterns);
				refresh();
			}
		}
	}

	class New implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			ArrayList<Pattern> patterns = new ArrayList<Pattern>(workArea.getPatterns());
			// A new pattern starts with an empty path and type IGNORE, which PatternDialog pairs with
			// "Ignore".
			PatternDialog dialog = new PatternDialog((Frame) getOwner(), "New file type pattern", workArea, "", PatternTypes.IGNORE, false, false);
			dialog.setVisible(true);
			if (dialog.isOK())
			{
				// The new pattern goes to the front of the list.
				patterns.add(0, new Pattern(dialog.getPath(), dialog.getPatternType()));
				workArea.cmdSetPatterns(patterns);
				refresh();
			}
		}
	}
	
	/**
	 * Also cancels the scan when the dialog closes by the window button, because the close
	 * operation is DISPOSE_ON_CLOSE.
	 */
	public void dispose()
	{
		super.dispose();
		if (model != null)
			model.cancelScan();
	}
}
