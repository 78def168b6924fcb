/*
 * A named vat with no behaviour beyond the base Vat.
 */
package cytaren.vats;

public class RMIVat extends Vat {

    public RMIVat(String name) {
        super(name);
    }

}
