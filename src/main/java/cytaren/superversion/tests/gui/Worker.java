package cytaren.superversion.tests.gui;

/**
 * Something that works for a while and returns a number; GUITest calls it through Worker_far.
 */
public interface Worker {
  int work();
}
