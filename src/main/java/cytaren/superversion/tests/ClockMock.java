package cytaren.superversion.tests;

import cytaren.superversion.api.Clock;

/** Fake clock used during unit tests. Time does not pass by itself. */
public class ClockMock implements Clock {
  public long time;
  
  public long getTime() {
    return time;
  }

  /**
   * Advances by exactly one and returns the new time, so a fresh mock's first tick gives 1.
   */
  public long tick() {
    time++;
    return time;
  }
}
