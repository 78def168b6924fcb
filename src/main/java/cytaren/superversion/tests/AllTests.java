/*
 * Builds one JUnit 3 suite out of the Superversion test classes and can run it from the command
 * line. suite() registers each TestCase class in turn, and main passes the finished suite to the
 * text runner, which prints the results to the console.
 */
package cytaren.superversion.tests;

import junit.framework.Test;
import junit.framework.TestSuite;

/** All tests for Superversion. Add each test class here.
 */
public class AllTests {
  public static Test suite() {
    // addTestSuite picks up every public test method of the class it is given, so a test class
    // that is left out of this list is never run by main.
    TestSuite suite = new TestSuite();
    suite.addTestSuite(BlockDifferTest.class);
    suite.addTestSuite(CharDifferTest.class);
    suite.addTestSuite(FileUtilTest.class);
    suite.addTestSuite(RealFileSystemTest.class);
    suite.addTestSuite(ChangeClassifierTest.class);
    suite.addTestSuite(MergerTest.class);
    suite.addTestSuite(CachedFileSystemTest.class);
    suite.addTestSuite(CommandLineTest.class);
    suite.addTestSuite(WildcardTest.class);
    suite.addTestSuite(SmyleProjectManagerTest.class);
    suite.addTestSuite(SmyleGeneralProjectTest.class);
    suite.addTestSuite(SmyleAdvancedProjectTest.class);
    suite.addTestSuite(SmyleUpdateTest.class);
    suite.addTestSuite(SmyleUpgradeTest.class);
    suite.addTestSuite(SmyleMetaHistoryTest.class);
    suite.addTestSuite(WorkAreaTest.class);
    suite.addTestSuite(PrefsTest.class);
    suite.addTestSuite(RMITest.class);
    suite.addTestSuite(StructTest.class);
    suite.addTestSuite(ApplicationTest.class);
    suite.addTestSuite(VatTest.class);

    return suite;
  }

  /** Run the tests.
   */
  public static void main(String[] args) {
    junit.textui.TestRunner.run(suite());
  }
}
