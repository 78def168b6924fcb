/*
 * Makes the protected fulfill and brEak public and routes listener callbacks to them. Passing it
 * to another promise's whenResolved therefore copies that outcome.
 */
package cytaren.vats;

class PromiseMakerImpl<A> extends EncapsulatedPromiseMaker<A> implements PromiseMaker<A> {

    public PromiseMakerImpl(Vat vat) {
        super(vat);
    }

    public void fulfill(A value) {
        super.fulfill(value);
    }

    public void brEak(Throwable reason) {
        super.brEak(reason);
    }

    public void fulfilled(A value) {
        fulfill(value);
    }

    public void broken(Throwable reason) {
        brEak(reason);
    }

}
