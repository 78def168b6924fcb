package cytaren.superversion.tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Line diffs based on a longest common subsequence. The input lists are never modified.
 */
public class BlockDiffer {
	/**
	 * Describes newLines as copies of baseLines ranges and blocks of new lines. Deleted base lines
	 * show only as gaps between the copied ranges.
	 */
	public static List<BlockDiff> diffLines(List<String> newLines, List<String> baseLines) {
		int[] m = match(newLines, baseLines);
		List<BlockDiff> result = new ArrayList<BlockDiff>();
		for (int i = 0; i < m.length; i++) {
			BlockDiff last = result.isEmpty() ? null : result.get(result.size() - 1);
			if (m[i] < 0) {
				if (!(last instanceof NewBlock))
					result.add(last = new NewBlock(new ArrayList<String>()));
				((NewBlock) last).getContents().add(newLines.get(i));
			}
			else if (last instanceof CopyBlock && m[i - 1] == m[i] - 1)
				((CopyBlock) last).lines++;
			else
				result.add(new CopyBlock(m[i], 1));
		}
		return result;
	}

	/**
	 * Aligns the two texts row by row (see ExplodedLine for the types). Between common lines, the
	 * differing lines are paired by position; the rest are deleted or inserted.
	 */
	public static List<ExplodedLine> explode(List<String> left, List<String> right) {
		int[] m = match(left, right);
		List<ExplodedLine> result = new ArrayList<ExplodedLine>();
		int i0 = 0, j0 = 0;
		for (int i = 0; i <= m.length; i++) {
			if (i < m.length && m[i] < 0)
				continue;
			int j = i < m.length ? m[i] : right.size();
			for (int k = 0; i0 + k < i || j0 + k < j; k++) {
				int l = i0 + k < i ? i0 + k : -1, r = j0 + k < j ? j0 + k : -1;
				result.add(new ExplodedLine(l < 0 ? 3 : r < 0 ? 2 : 1, l, l < 0 ? "" : left.get(l), r, r < 0 ? "" : right.get(r)));
			}
			if (i < m.length)
				result.add(new ExplodedLine(0, i, left.get(i), j, right.get(j)));
			i0 = i + 1;
			j0 = j + 1;
		}
		return result;
	}

	/**
	 * Collapses each run of unchanged lines into one "[...]" line without line numbers.
	 */
	public static List<ExplodedLine> condense(List<ExplodedLine> lines) {
		List<ExplodedLine> result = new ArrayList<ExplodedLine>();
		for (ExplodedLine line : lines)
			if (line.getType() != 0)
				result.add(line);
			else if (result.isEmpty() || result.get(result.size() - 1).getType() != 0)
				result.add(new ExplodedLine(0, -1, "[...]", -1, "[...]"));
		return result;
	}

	/**
	 * Longest common subsequence of a and b: result[i] is the index in b matched to a[i], or -1.
	 * Earlier matches are preferred.
	 */
	static int[] match(List<?> a, List<?> b) {
		int n = a.size(), m = b.size(), p = 0;
		int[] result = new int[n];
		Arrays.fill(result, -1);
		for (; p < n && p < m && a.get(p).equals(b.get(p)); p++)
			result[p] = p;
		for (; n > p && m > p && a.get(n - 1).equals(b.get(m - 1)); n--, m--)
			result[n - 1] = m - 1;
		// l[i][j] = length of the common subsequence of a[i..n) and b[j..m), offset by p
		int[][] l = new int[n - p + 1][m - p + 1];
		for (int i = n - 1; i >= p; i--)
			for (int j = m - 1; j >= p; j--)
				l[i - p][j - p] = a.get(i).equals(b.get(j)) ? l[i - p + 1][j - p + 1] + 1 : Math.max(l[i - p + 1][j - p], l[i - p][j - p + 1]);
		for (int i = p, j = p; i < n && j < m;)
			if (a.get(i).equals(b.get(j)))
				result[i++] = j++;
			else if (l[i - p + 1][j - p] >= l[i - p][j - p + 1])
				i++;
			else
				j++;
		return result;
	}
}
