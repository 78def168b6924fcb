package cytaren.superversion.gui;

import cytaren.vats.PromiseListener;

/**
 * Listener to listen to the eventual value of a promise with proper
 * gui exception handling.
 */
public abstract class GUIPromiseListener<A> implements PromiseListener<A> {
  private boolean showReasonWhenBroken;

  protected abstract void ok(A value) throws Throwable;
  
  public GUIPromiseListener() {
    // init runs inside the superclass constructor, before any subclass field initializers have
    // run.
    init();
  }

  /**
   * When showReasonWhenBroken is true, an error dialog is shown with the reason for the break.
   */
  protected GUIPromiseListener(boolean showReasonWhenBroken) {
    this.showReasonWhenBroken = showReasonWhenBroken;
    init();
  }
  
  /**
   * done and ok each run in their own try, so a failure in done is reported but ok still runs.
   */
  public final void fulfilled(A value) {
    try {
      done();
    }
    catch(Throwable e) {
      ExceptionHandler.handle(e);
    }
    
    try {
      ok(value);
    }
    catch(Throwable e) {
      ExceptionHandler.handle(e);
    }
  }
  
  public final void broken(Throwable reason) {
    try {
      done();
    }
    catch(Throwable e) {
      ExceptionHandler.handle(e);
    }
    // Without the flag (the no-arg constructor leaves it false) a broken promise is silent apart
    // from failures in done.
    if (showReasonWhenBroken)
      ExceptionHandler.handle(reason);
  }

  /**
   * Called first in both fulfilled and broken.
   */
  protected void done() {
  }
  
  protected void init() { }
}
