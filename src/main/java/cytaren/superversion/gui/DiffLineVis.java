package cytaren.superversion.gui;

import cytaren.superversion.tools.DiffFragment;

/**
 * One row of a FileViewer: its 1-based line number (0 for no line on this side) and the fragments
 * of its text.
 */
public class DiffLineVis {
  private final int lineNr;
  private final DiffFragment[] fragments;

  public DiffLineVis(int lineNr, DiffFragment[] fragments) {
    this.lineNr = lineNr;
    this.fragments = fragments;
  }

  public int getLineNr() {
    return lineNr;
  }

  public DiffFragment[] getFragments() {
    return fragments;
  }
}
