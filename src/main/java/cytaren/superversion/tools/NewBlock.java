package cytaren.superversion.tools;

import java.util.List;

/**
 * Lines of the new text that the base lacks.
 */
public class NewBlock extends BlockDiff {
	private final List<String> contents;

	public NewBlock(List<String> contents) {
		this.contents = contents;
	}

	public List<String> getContents() {
		return contents;
	}
}
