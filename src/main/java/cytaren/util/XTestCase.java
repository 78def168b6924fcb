package cytaren.util;

import junit.framework.TestCase;

/**
 * Base class of the project's tests.
 */
public class XTestCase extends TestCase {
}
