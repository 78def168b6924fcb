/*
 * Unchecked exception, thrown by PromiseImpl.whenResolved when a safe vat's promise is used
 * outside any vat.
 */
package cytaren.vats;

public class NotInVatException extends RuntimeException {

    public NotInVatException() {
        super();
    }

    public NotInVatException(String message) {
        super(message);
    }
}
