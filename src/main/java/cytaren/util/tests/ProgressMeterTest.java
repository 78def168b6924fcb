/*
 * Unit test checking that a ProgressMeter starts at 0 percent. Splitting it into two steps should
 * report 50 and then 100 percent.
 */
package cytaren.util.tests;

import cytaren.util.ProgressMeter;

import junit.framework.TestCase;

public class ProgressMeterTest extends TestCase {
    public void testProgressMeter() {
        ProgressMeter pm = new ProgressMeter();
        assertEquals(0, pm.getPercent());
        
        ProgressMeter pm2 = pm.split(2);
        assertEquals(0, pm2.getPercent());
        pm2 = pm2.next();
        assertEquals(50, pm2.getPercent());
        pm2= pm2.next();
        assertEquals(100, pm2.getPercent());
        // Advancing the parent after its split steps are done also reports 100.
        pm = pm.next();
        assertEquals(100, pm.getPercent());
    }
}
