package cytaren.superversion.gui;

import cytaren.util.SwingUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Closes its window without recording anything, so the owner sees no OK.
 */
public class CancelButton extends JButton implements ActionListener {
  public CancelButton() {
    this("Cancel");
  }

  public CancelButton(String text) {
    super(text);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    SwingUtil.disposeParentWindow(this);
  }
}
