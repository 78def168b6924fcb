package cytaren.superversion.tests;

import cytaren.superversion.DownloadFailedException;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.Data;
import cytaren.superversion.api.Merge;
import cytaren.superversion.api.ModifyFileChange;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.State;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.smyle.DataContents;
import cytaren.util.Logger;
import cytaren.util.Rotation;
import cytaren.util.StdOutLogger;
import cytaren.util.XTestCase;
import cytaren.vats.Promise;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Base of the tests that work on a project "test" with a work directory in a mock file system.
 */
public abstract class ProjectTestBase extends XTestCase {
  Project project;
  String projectName = "test";
  ProjectManager projectManager;
  WorkArea workArea;
  DirectoryMock workDir;
  FileSystemMock fs;
  ClockMock clock;
  ListenerMock listener;
  Logger logger;
  /** Number of files addState has made; names them path0, path1, ... */
  private int files;

  protected void setUp() throws Exception {
    fs = new FileSystemMock();
    clock = new ClockMock();
    logger = new StdOutLogger();
    workDir = createDir("workdir");
    projectManager = createProjectManager(fs, clock);
    project = projectManager.cmdCreateProject(projectName);
  }

  protected abstract ProjectManager createProjectManager(FileSystem fs, Clock clock);

  DirectoryMock createDir(String name) {
    DirectoryMock dir = new DirectoryMock(name);
    fs.addDir(name, dir);
    return dir;
  }

  void checkout() throws DownloadFailedException {
    workArea = project.cmdCheckout(workDir.getPath());
  }

  /** Commits one new file with contents "contents" and returns its name. */
  String addState() throws DownloadFailedException {
    if (workArea == null)
      checkout();
    String name = "path" + files++;
    workDir.files.add(new FileMock(name, "contents"));
    commit();
    return name;
  }

  void commit() throws DownloadFailedException {
    workArea.cmdAddChanges(getChanges(findFileChanges()));
    workArea.cmdCommit();
  }

  List<Change> findFileChanges() throws DownloadFailedException {
    return findFileChanges(workArea);
  }

  List<Change> findFileChanges(WorkArea wa) throws DownloadFailedException {
    return wa.findFileChanges();
  }

  List<Change> getChanges(List<Change> found) throws DownloadFailedException {
    return found;
  }

  /** Closes the project and its manager and opens it again through a new manager. */
  private final Rotation rotation = new Rotation() {
    protected void doRotate() {
      projectManager.close();
      projectManager = createProjectManager(fs, clock);
      setProject(projectManager.openProject(projectName));
    }
  };

  /** The steps of a Rotation: as it is, reopened, then false. */
  boolean rotate() {
    return rotation.rotate();
  }

  void setProject(Project p) {
    project = p;
    workArea = null;
  }

  String getStringContents(Data d) throws Exception {
    return new String(d.getBytes());
  }

  String getStringContents(ModifyFileChange c) throws Exception {
    return getStringContents(c.getContents());
  }

  String getStringContents(DataContents c) throws Exception {
    return getStringContents(c.getContents());
  }

  /** Waits for the promise; its value, or null if it broke. */
  <A> A resolvePromise(Promise<A> p) throws InterruptedException {
    while (!p.isResolved())
      Thread.sleep(10);
    return p.isFulfilled() ? p.getValue() : null;
  }

  void checkMerge(State reference, State other, State target, Merge merge) {
    assertEquals(reference, merge.getReference());
    assertEquals(other, merge.getOther());
    assertEquals(target, merge.getTarget());
  }

  void assertListEquals(Object[] expected, Collection<?> actual) {
    assertEquals(Arrays.asList(expected), new ArrayList<Object>(actual));
  }
}
