package cytaren.superversion.tests;

import cytaren.superversion.api.ProjectListener;

/** Project listener that counts the calls of each kind.
 */
public class ListenerMock implements ProjectListener {
  public int projectChanged, markersMoved, connected, disconnected;

  public void projectChanged() {
    projectChanged++;
  }

  public void markersMoved() {
    markersMoved++;
  }

  public void connected() {
    connected++;
  }

  public void disconnected() {
    disconnected++;
  }
}
