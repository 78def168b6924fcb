package cytaren.superversion.gui.models;

import cytaren.superversion.api.WorkArea;
import cytaren.superversion.filesystem.RealFileSystem;
import cytaren.superversion.gui.Application;
import cytaren.superversion.tools.Pattern;
import cytaren.superversion.tools.PatternPathFilter;
import cytaren.superversion.tools.Scanner;
import cytaren.superversion.tools.SuperversionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The work area's patterns in order, with the number of files each one decides (the first pattern
 * matching a file decides its type). The files are counted by a background thread; the counts and
 * getUnmatched() are unknown until it is done.
 */
public class PatternsTableModel extends AbstractTableModel {
	private static final String[] COLUMNS = { "Pattern", "Type", "Files" };

	/** A row: a pattern and its file count, -1 while unknown. */
	public static class Entry {
		private final Pattern pattern;
		private int count = -1;

		Entry(Pattern pattern) {
			this.pattern = pattern;
		}

		public Pattern getPattern() {
			return pattern;
		}
	}

	private final List<Entry> entries = new ArrayList<Entry>();
	private int unmatched = -1;
	private boolean scanning = true;
	private volatile boolean cancelled;

	/** Starts the scan of the work area's files on the real file system. */
	public PatternsTableModel(final WorkArea workArea, Application app) {
		for (Pattern pattern : workArea.getPatterns())
			entries.add(new Entry(pattern));
		new Thread("Pattern scan") {
			public void run() {
				scan(new Scanner(null).collectFilePaths(new RealFileSystem().getDirectory(workArea.getPath())));
			}
		}.start();
	}

	/** Counts paths per pattern, the last count being the unmatched ones, and hands them to the EDT. */
	void scan(List<String> paths) {
		final int[] counts = new int[entries.size() + 1];
		for (String path : paths) {
			if (cancelled)
				return;
			int i = 0;
			while (i < entries.size() && !PatternPathFilter.wildcardMatch(entries.get(i).pattern.getPath(), path))
				i++;
			counts[i]++;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (cancelled)
					return;
				for (int i = 0; i < entries.size(); i++)
					entries.get(i).count = counts[i];
				unmatched = counts[entries.size()];
				scanning = false;
				// Rows updated, not data changed, so the table keeps its selection.
				fireTableRowsUpdated(0, entries.size() - 1);
			}
		});
	}

	public void cancelScan() {
		cancelled = true;
	}

	public boolean isScanning() {
		return scanning && !cancelled;
	}

	/** The number of files no pattern matches, -1 while unknown. */
	public int getUnmatched() {
		return unmatched;
	}

	public Entry getEntry(int row) {
		return entries.get(row);
	}

	public int getRowCount() {
		return entries.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		Entry entry = entries.get(row);
		if (column == 0)
			return entry.pattern.getPath();
		if (column == 1)
			return SuperversionUtil.patternTypeToString(entry.pattern.getType());
		return entry.count < 0 ? "" : String.valueOf(entry.count);
	}
}
