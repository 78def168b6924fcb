/*
 * Declares one no-argument update method for implementing classes to provide.
 */
package cytaren.superversion.gui;

public interface Updatable {
    public void update();
}
