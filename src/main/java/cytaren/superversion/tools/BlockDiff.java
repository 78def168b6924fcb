package cytaren.superversion.tools;

/**
 * One block of a line diff: either a CopyBlock or a NewBlock.
 */
public abstract class BlockDiff {
}
