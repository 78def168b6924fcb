package cytaren.superversion.tests;

import cytaren.superversion.gui.GUITest;
import cytaren.util.XTestCase;
import cytaren.vats.FulfilledPromise;
import cytaren.vats.PromiseAdapter;
import cytaren.vats.PromiseHolder;
import cytaren.vats.Vat;

/** Far references and promise holders of the vats that the client runs on.
 */
public class VatTest extends XTestCase {
  /** A far reference can be printed and compared like any object. */
  public void testFarReferenceAsObject() {
    Vat vat = new Vat("worker");
    Object worker = vat.addObject(new GUITest.WorkerImpl());
    assertTrue(worker.toString().startsWith(GUITest.WorkerImpl.class.getName()));
    assertTrue(worker.equals(worker));
    assertFalse(worker.equals(vat.addObject(new GUITest.WorkerImpl())));
  }

  /** A listener on a holder hears the promise that is set after it. */
  public void testHolderListenerHearsNextPromise() {
    Vat.setCurrentVat(new Vat("holder"));
    try {
      PromiseHolder<String> holder = new PromiseHolder<String>();
      final String[] heard = new String[1];
      holder.whenResolved(new PromiseAdapter<String>() {
        public void fulfilled(String value) {
          heard[0] = value;
        }
      });
      holder.setPromise(new FulfilledPromise<String>("text"));
      assertEquals("text", heard[0]);
    } finally {
      Vat.setCurrentVat(null);
    }
  }
}
