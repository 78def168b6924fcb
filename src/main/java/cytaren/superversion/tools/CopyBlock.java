package cytaren.superversion.tools;

/**
 * A run of lines taken unchanged from the base text; indices point into the base.
 */
public class CopyBlock extends BlockDiff {
	private final int firstLine;
	int lines;

	public CopyBlock(int firstLine, int lines) {
		this.firstLine = firstLine;
		this.lines = lines;
	}

	public int getFirstLine() {
		return firstLine;
	}

	public int getLines() {
		return lines;
	}
}
