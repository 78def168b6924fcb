package cytaren.superversion.tests;

import cytaren.superversion.tools.PatternPathFilter;
import cytaren.util.XTestCase;

/** JUnit test case for wildcard matching of pattern paths (the forms PatternDialog suggests).
 */
public class WildcardTest extends XTestCase {
  public void testWildcardMatch() {
    assertTrue(PatternPathFilter.wildcardMatch("a/b/c.txt", "a/b/c.txt"));
    assertFalse(PatternPathFilter.wildcardMatch("a/b/c.txt", "a/b/cxtxt"));
    // A pattern naming a directory covers the paths below it, but "ab/c.txt" fails because the
    // rest of the path must begin with '/'.
    assertTrue(PatternPathFilter.wildcardMatch("a", "a/b/c.txt"));
    assertFalse(PatternPathFilter.wildcardMatch("a", "ab/c.txt"));
    assertTrue(PatternPathFilter.wildcardMatch("**/c.txt", "c.txt"));
    assertTrue(PatternPathFilter.wildcardMatch("**/c.txt", "a/b/c.txt"));
    assertFalse(PatternPathFilter.wildcardMatch("**/c.txt", "a/bc.txt"));
    assertTrue(PatternPathFilter.wildcardMatch("**/*.txt", "a/b/c.txt"));
    assertFalse(PatternPathFilter.wildcardMatch("*.txt", "a/c.txt"));
  }
}
