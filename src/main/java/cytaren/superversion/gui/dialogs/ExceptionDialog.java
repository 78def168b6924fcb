/*
 * Builds a modal dialog for an unexpected Throwable. The stack trace is printed into a string,
 * shown in a read-only text area titled with the throwable's toString, and placed above a button
 * panel that holds one OK button.
 */
package cytaren.superversion.gui.dialogs;

import cytaren.superversion.gui.GUIUtil;
import cytaren.superversion.gui.OKButton;
import cytaren.util.LetterLayout;

import java.awt.Frame;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows an unexpected error: its type and message above its copyable stack trace.
 */
public class ExceptionDialog extends SuperversionDialog
{
	public ExceptionDialog(Frame owner, Throwable t)
	{
		super(owner, "Unexpected error", true);
		StringWriter trace = new StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		JTextArea text = new JTextArea(trace.toString());
		text.setEditable(false);
		// With the caret at offset 0, the scroll pane opens on the first lines of the trace.
		text.setCaretPosition(0);

		JPanel buttons = GUIUtil.newButtonPanel();
		buttons.add(new OKButton());
		getContentPane().setLayout(new LetterLayout("TTB").setSpacing(10).setBorder(10));
		getContentPane().add("T", GUIUtil.withTitle(t.toString(), new JScrollPane(text)));
		getContentPane().add("B", buttons);

		initialSize(600, 400);
	}
}
