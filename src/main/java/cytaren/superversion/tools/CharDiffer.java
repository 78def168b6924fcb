package cytaren.superversion.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Character diff of two lines. Changes are widened to whole words (runs of letters), so that
 * common characters scattered inside changed words are not shown as common.
 */
public class CharDiffer {
	/**
	 * @return the left fragments at [0] and the right fragments at [1].
	 */
	public static DiffFragment[][] diff(String left, String right) {
		int[] m = BlockDiffer.match(chars(left), chars(right));
		// Unmatch common characters next to a change while the change boundary lies inside a word.
		for (boolean again = true; again;) {
			again = false;
			for (int i = 0; i < m.length; i++) {
				int j = m[i];
				if (j < 0)
					continue;
				boolean changeBefore = !(i == 0 && j == 0 || i > 0 && m[i - 1] == j - 1);
				boolean changeAfter = !(i == m.length - 1 && j == right.length() - 1 || i < m.length - 1 && m[i + 1] == j + 1);
				if (changeBefore && (inWord(left, i) || inWord(right, j)) || changeAfter && (inWord(left, i + 1) || inWord(right, j + 1))) {
					m[i] = -1;
					again = true;
				}
			}
		}
		boolean[] commonLeft = new boolean[left.length()], commonRight = new boolean[right.length()];
		for (int i = 0; i < m.length; i++)
			if (m[i] >= 0)
				commonLeft[i] = commonRight[m[i]] = true;
		return new DiffFragment[][] { fragments(left, commonLeft), fragments(right, commonRight) };
	}

	private static List<Character> chars(String s) {
		List<Character> result = new ArrayList<Character>();
		for (char c : s.toCharArray())
			result.add(c);
		return result;
	}

	/** Whether the boundary before position p of s lies between two letters. */
	private static boolean inWord(String s, int p) {
		return p > 0 && p < s.length() && Character.isLetter(s.charAt(p - 1)) && Character.isLetter(s.charAt(p));
	}

	private static DiffFragment[] fragments(String s, boolean[] common) {
		List<DiffFragment> result = new ArrayList<DiffFragment>();
		for (int start = 0, i = 1; i <= s.length(); i++)
			if (i == s.length() || common[i] != common[start]) {
				result.add(new DiffFragment(common[start], s.substring(start, i)));
				start = i;
			}
		return result.toArray(new DiffFragment[result.size()]);
	}
}
