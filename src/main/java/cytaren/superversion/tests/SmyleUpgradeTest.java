/*
 * Checks that a project whose states were rewritten into the older SState5 rows, plus an
 * old-format marker change, reopens with its file contents, ignore pattern and marker history
 * intact. The test closes the manager, edits the database directly, then opens twice; each open
 * rewrites dbversion first, so both rounds start from the same stated version and must give the
 * same results.
 */
package cytaren.superversion.tests;

import cytaren.smyle.Database;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.MarkerHistoryEntry;
import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.State;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.smyle.SFile3;
import cytaren.superversion.impl.smyle.SFile4;
import cytaren.superversion.impl.smyle.SMarkerChange;
import cytaren.superversion.impl.smyle.SState5;
import cytaren.superversion.impl.smyle.SState8;
import cytaren.superversion.impl.smyle.SState8_filter;
import cytaren.superversion.impl.smyle.SmyleImplementation;
import cytaren.superversion.tools.Pattern;
import cytaren.util.TempDir;

import java.io.File;
import java.io.PrintStream;
import java.util.Collections;

/** A project stored by an older version opens upgraded.
 */
public class SmyleUpgradeTest extends ProjectTestBase {
  private File dir;

  protected ProjectManager createProjectManager(FileSystem fs, Clock clock) {
    return SmyleImplementation.getProjectManager(dir, fs, clock);
  }

  protected void setUp() throws Exception {
    // Assigned before super.setUp, so dir is already set whenever createProjectManager reads it.
    dir = TempDir.createNew();
    super.setUp();
  }

  public void testUpgradeOldStates() throws Exception {
    String name = addState();
    // Closed first so that the database below is edited while no project manager has it open.
    projectManager.close();
    // rewrite the states in the oldest format, ignoring *.log
    Database db = new Database(new File(dir, projectName));
    for (SState8 s : db.select(SState8.getTypeInfo(), new SState8_filter())) {
      SState5 old = new SState5();
      old.id = s.id; old.type = s.type; old.date = s.date; old.previousState = s.previousState;
      old.changeSet = s.changeSet; old.remoteID = s.remoteID; old.major = s.major; old.minor = s.minor;
      // Each SFile4 entry is copied field by field into the older SFile3 form.
      for (SFile4 f : s.contentsCache)
        old.contentsCache.add(new SFile3(f.path, f.contentsDataRef, f.fingerprint, f.major, f.minor, f.date));
      // The ignored path is kept in the state itself; after the upgrade it must come back as an
      // IGNORE pattern of work area 0.
      old.ignoredPathsCache.add("*.log");
      db.insert(SState5.getTypeInfo(), old);
    }
    // Dropping the newer table leaves only the SState5 rows for the upgrade to read.
    db.dropTable(SState8.getTypeInfo());
    // a marker change of the old format names its user by id (admin is user 1)
    db.insert(SMarkerChange.getTypeInfo(), new SMarkerChange(0, 7, "HEAD", 1, 2, 1));
    for (int i = 0; i < 2; i++) {
      // the second round finds the data already current
      PrintStream out = new PrintStream(new File(dir, projectName + "/dbversion"));
      out.print(89);
      out.close();
      projectManager = createProjectManager(fs, clock);
      setProject(projectManager.openProject(projectName));
      // The first successor of the initial state must still hold "contents", and the marker
      // change's user id must come back as the name "admin", with its value 7 kept.
      State state = project.getInitialState().getSuccessors().get(0);
      assertEquals("contents", getStringContents(state.asDirectory().getFile(name).getContents()));
      assertEquals(Collections.singletonList(new Pattern("*.log", PatternTypes.IGNORE)), project.getWorkArea(0).getPatterns());
      assertEquals(new MarkerHistoryEntry(state, false, "admin", 7), project.getMarkerHistory("HEAD").get(0));
      projectManager.close();
    }
  }
}
