package cytaren.superversion.analysis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recognizes changes that only reorder lines. Surrounding whitespace and blank lines are ignored.
 */
public class ReorderChanges {
	/** @return "reordered", or null if the texts do not hold the same lines equally often. */
	public String classifyChange(String oldText, String newText) {
		return sortedLines(oldText).equals(sortedLines(newText)) ? "reordered" : null;
	}

	private static List<String> sortedLines(String text) {
		List<String> result = new ArrayList<String>();
		for (String line : text.split("\n"))
			if (line.trim().length() != 0)
				result.add(line.trim());
		Collections.sort(result);
		return result;
	}
}
