package cytaren.superversion.tests.gui;

import cytaren.vats.Promise;

/**
 * Far reference to a Worker: the call returns at once with a promise of the result.
 */
public interface Worker_far {
  Promise<Integer> work();
}
