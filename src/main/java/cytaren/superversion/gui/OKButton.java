/*
 * An OK button that records that it was clicked and then disposes its parent window, so callers
 * can check isPressed afterwards.
 */
package cytaren.superversion.gui;

import cytaren.util.SwingUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class OKButton extends JButton implements ActionListener {
  private boolean pressed;
  
  public OKButton() {
    super("OK");
    addActionListener(this);
  }

  public boolean isPressed() {
    return pressed;
  }

  public void actionPerformed(ActionEvent e) {
    pressed = true;
    SwingUtil.disposeParentWindow(this);
  }
}
