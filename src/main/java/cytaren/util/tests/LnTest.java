/*
 * Prints sample inputs from 0 to 1 next to a piecewise-linear map onto [0,1]. Each band closer to
 * 1 gets an equal quarter of the output. The bands are [0,.9), [.9,.99), [.99,.999) and
 * [.999,.9999).
 */
package cytaren.util.tests;

public class LnTest {
    public static void main(String[] args) {


        double[] values = {0, .1, .2, .3, .4, .5, .6, .7, .8, .9,
                          .95, .99, .995, .999, .9995, .9999, 1 };

        for(double x: values) {
            System.out.println(x + " " + f(x));
        }

    }

    /**
     * Example: for x = .95 the first threshold .9 fails and .99 holds, so rel = .05/.09 ≈ .556 and
     * the result is (1 + .556)/4 ≈ .389. An x of .9999 or more falls through all four levels and
     * returns 1.
     */
    private static double f(double x) {
        int levels = 4;
        double t = 0.1;
        double lastThreshold = 0;
        for(int l = 0; l < levels; l++) {
            double threshold = 1 - t;
            if (x < threshold) {
                double rel = (x - lastThreshold ) / (threshold - lastThreshold);
                return (l + rel) / levels;
            }

            
            lastThreshold = threshold;
            t= t/10;
        }
        return 1;
    }
}
