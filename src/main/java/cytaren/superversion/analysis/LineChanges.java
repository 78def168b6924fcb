package cytaren.superversion.analysis;

import cytaren.superversion.tools.BlockDiffer;
import cytaren.superversion.tools.ExplodedLine;

import java.util.Arrays;
import java.util.List;

/**
 * Describes a change by its size in lines.
 */
public class LineChanges {
	/**
	 * @return the signed change in line count ("+2 lines"), or, if the count is the same, the
	 *         number of differing lines ("1 line").
	 */
	public String classifyChange(String oldText, String newText) {
		List<String> oldLines = Arrays.asList(oldText.split("\n")), newLines = Arrays.asList(newText.split("\n"));
		int n = newLines.size() - oldLines.size();
		if (n != 0)
			return (n > 0 ? "+" : "") + lines(n);
		for (ExplodedLine line : BlockDiffer.explode(oldLines, newLines))
			if (line.getType() != 0)
				n++;
		return lines(n);
	}

	private static String lines(int n) {
		return n + (Math.abs(n) == 1 ? " line" : " lines");
	}
}
