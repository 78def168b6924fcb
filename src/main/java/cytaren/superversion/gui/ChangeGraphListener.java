package cytaren.superversion.gui;

/**
 * Told when the selection in a change graph changes.
 */
public interface ChangeGraphListener {
    void graphSelectionChanged();
}
