package cytaren.vats;

/**
 * Told, with the vat's monitor held, whenever the size of a vat's queue changes.
 */
public interface VatListener {

    void queueSizeChanged(int queueSize);

}
