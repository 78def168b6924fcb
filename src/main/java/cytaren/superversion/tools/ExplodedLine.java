package cytaren.superversion.tools;

/**
 * One aligned row of a side-by-side diff. Types: 0 unchanged, 1 changed, 2 deleted (left only),
 * 3 inserted (right only). A missing side has index -1 and text "".
 */
public class ExplodedLine {
	private final int type, leftIndex, rightIndex;
	private final String left, right;

	public ExplodedLine(int type, int leftIndex, String left, int rightIndex, String right) {
		this.type = type;
		this.leftIndex = leftIndex;
		this.left = left;
		this.rightIndex = rightIndex;
		this.right = right;
	}

	public int getType() {
		return type;
	}

	public int getLeftIndex() {
		return leftIndex;
	}

	public int getRightIndex() {
		return rightIndex;
	}

	public String getLeft() {
		return left;
	}

	public String getRight() {
		return right;
	}
}
