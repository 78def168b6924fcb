/*
 * Tests an int value against a condition each implementation defines.
 */
package cytaren.superversion.tools;

public interface ValueMatcher {
	public boolean matchValue(int value);
}
