package cytaren.superversion.gui;

import javax.swing.AbstractAction;

/**
 * Base of the GUI's actions: subclasses implement actionPerformed, and GUIUtil.makeAction gives
 * them name, icon and tooltip.
 */
public abstract class ActionBase extends AbstractAction {
}
