/*
 * Exercises a client-server version-control setup over RMI. Each test binds a ServerImpl to a
 * local registry, looks it up as a Server01 stub, and pairs the base class's server-side project
 * with a client-side project from a separate test project manager. Client projects reach the
 * server through WrappedRemoteProject, which counts content downloads, or through
 * SabotagedRemoteProject, which can throw RemoteException on demand. The shared fields downloads,
 * sabotageLoadData and syncRemoteException steer and observe these wrappers. Tests typically log
 * in, attach the remote project, call cmdSync, and then compare the two sides' states, markers,
 * merges and meta history.
 */
package cytaren.superversion.tests;

import cytaren.superversion.DeleteLastAdminException;
import cytaren.superversion.DownloadFailedException;
import cytaren.superversion.IllegalProjectNameException;
import cytaren.superversion.LoginException;
import cytaren.superversion.ProjectNotFoundException;
import cytaren.superversion.SuperversionException;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.ChangeSet;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.LoginAgent;
import cytaren.superversion.api.MarkerConflict;
import cytaren.superversion.api.MarkerHistoryEntry;
import cytaren.superversion.api.MarkerSyncResult;
import cytaren.superversion.api.Merge;
import cytaren.superversion.api.MergeDoneChange;
import cytaren.superversion.api.ModifyFileChange;
import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.State;
import cytaren.superversion.api.SyncResult;
import cytaren.superversion.api.UserTypes;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.api.comm.ClientMarker;
import cytaren.superversion.api.comm.ClientMetaChange;
import cytaren.superversion.api.comm.ClientState;
import cytaren.superversion.api.comm.MarkerUploadResult;
import cytaren.superversion.api.comm.ProjectAdmin;
import cytaren.superversion.api.comm.RemoteData;
import cytaren.superversion.api.comm.RemoteProject;
import cytaren.superversion.api.comm.RemoteState;
import cytaren.superversion.api.comm.Server;
import cytaren.superversion.api.comm.Server01;
import cytaren.superversion.api.comm.ServerAdmin;
import cytaren.superversion.api.comm.ServerSyncResult;
import cytaren.superversion.api.comm.StateUploadResult;
import cytaren.superversion.api.comm.UserAdmin;
import cytaren.superversion.filesystem.Directory;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.impl.comm.ServerImpl;
import cytaren.superversion.impl.smyle.DataContents;
import cytaren.superversion.impl.smyle.SmyleImplementation;
import cytaren.superversion.tools.Pattern;
import cytaren.superversion.tools.Scanner;
import cytaren.superversion.tools.SuperversionUtil;
import cytaren.util.TempDir;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Tests a project's RMI functionality.
 */
public class RMITest extends ProjectTestBase implements UserTypes {
    /**
     * RMI stub obtained from the registry in setUp; listing projects and user logins go through
     * it, so they run as remote calls.
     */
    private Server01 client;
    /**
     * Local server object; admin logins, project creation and some logins call it directly instead
     * of going through the stub.
     */
    private ServerImpl server;
    /**
     * Current counting wrapper around a logged-in remote project. Each login() and
     * checkPermissions replace it, and SabotagedRemoteProject and the login agents read it when
     * they are called.
     */
    private WrappedRemoteProject rproject;
    /**
     * Client-side copy of the server project; rotateClientProject replaces it with a fresh project
     * named "new" to act as a second client.
     */
    private Project cproject;
    /**
     * Temporary directory holding the server's project databases; tests write dbversion and
     * in-use.flag files into its per-project subdirectories.
     */
    File dir;
    private ProjectManager cprojectManager;
    /**
     * States captured from the client tree by addStatesAndDownload: cstate2 is the initial state's
     * second successor, and cstate3 and cstate4 follow it in a chain.
     */
    private State.Changed cstate2;
    private State.Changed cstate3;
    private State.Changed cstate4;
    /**
     * Client work area checked out by clientCheckout.
     */
    private WorkArea cworkArea;
    /**
     * Number of loadData calls through the current WrappedRemoteProject. Its constructor resets it
     * to 0, so counts only cover the time since the last login().
     */
    private int downloads;
    /**
     * When non-null, SabotagedRemoteProject.cmdSync throws this after the server has already
     * processed the sync.
     */
    private RemoteException syncRemoteException;
    /**
     * When true, SabotagedRemoteProject.loadData throws RemoteException instead of delegating.
     */
    private boolean sabotageLoadData;
    
    /**
     * Passes every call to the real remote project unchanged, except that loadData first
     * increments downloads. Tests use the count to see when content is really fetched from the
     * server rather than read from the client's local data.
     */
    class WrappedRemoteProject implements RemoteProject {
        RemoteProject rproject;
        
        public WrappedRemoteProject(RemoteProject rproject) {
            this.rproject = rproject;
            downloads = 0;
        }
        
        public RemoteData loadData(int hash) throws RemoteException, DownloadFailedException {
            // Incremented before delegating, so a call that then fails still counts.
            downloads++;
            return rproject.loadData(hash);
        }

        public int cmdCreateClientID() throws RemoteException {
            return rproject.cmdCreateClientID();
        }
        
        public ProjectAdmin loginToAdmin(String username, String password) throws RemoteException {
            return rproject.loginToAdmin(username, password);
        }

        public int getUserType() throws RemoteException {
            return rproject.getUserType();
        }

        public ServerSyncResult cmdSync(int lastClientID, int clientID,
                List<ClientState> clientStates, List<ClientMarker> clientMarkers, int lastMarkerID,
                List<ClientMetaChange> metaChanges, int lastMetaID)
                throws RemoteException {
            return rproject.cmdSync(lastClientID, clientID, clientStates, clientMarkers, lastMarkerID, metaChanges,
                    lastMetaID);
        }
    }
    
    /**
     * Remote project that fails on demand. loadData, cmdCreateClientID, getUserType and cmdSync go
     * to the current rproject wrapper, so downloads still counts them; admin login and the other
     * calls always throw RemoteException. Its switches are fields of the outer instance, so a test
     * can turn failures on after attaching it.
     */
    class SabotagedRemoteProject implements RemoteProject {
        public RemoteData loadData(int hash) throws RemoteException, DownloadFailedException {
            if (sabotageLoadData)
                throw new RemoteException();
            // Delegates to the outer rproject field, so login() must have run before any data is
            // loaded through this object.
            return rproject.loadData(hash);
        }

        public int cmdCreateClientID() throws RemoteException {
            return rproject.cmdCreateClientID();
        }
        
        public ProjectAdmin loginToAdmin(String username, String password) throws RemoteException {
            throw new RemoteException();
        }

        public StateUploadResult cmdAddState(int baseStateID, ClientState p)
                throws RemoteException {
            throw new RemoteException();
        }

        public int getUserType() throws RemoteException {
            return rproject.getUserType();
        }

        public MarkerUploadResult cmdDownloadMarkers()
                throws RemoteException {
            throw new RemoteException();
        }

        public List<RemoteState> getNewStates(int lastStateID)
                throws RemoteException {
            throw new RemoteException();
        }

        public ServerSyncResult cmdSync(int lastClientID, int clientID,
                List<ClientState> clientStates, List<ClientMarker> clientMarkers, int lastMarkerID,
                List<ClientMetaChange> metaChanges, int lastMetaID)
                throws RemoteException {
            // The real sync runs first, so the server keeps uploaded states and markers even when
            // the exception below makes the client see a failed connection;
            // testConnectionBreakdownDuringSync depends on this order.
            ServerSyncResult result = rproject.cmdSync(lastClientID, clientID, clientStates, clientMarkers, lastMarkerID,
                    metaChanges, lastMetaID);
            if (syncRemoteException != null)
                throw syncRemoteException;
            return result;
        }
    }
    
    /**
     * Server-side project manager stored under the temporary directory; the client side uses
     * getTestProjectManager instead.
     */
    protected ProjectManager createProjectManager(FileSystem emulatedFS, Clock clock) {
        return SmyleImplementation.getProjectManager(dir, emulatedFS, clock);
    }
    
    public void setUp() throws Exception {
        // createProjectManager passes dir to the project manager, so dir is assigned ahead of the
        // base setup in case that setup creates the manager.
        dir = TempDir.createNew();
        super.setUp();
        // The millisecond suffix gives each run its own binding name, such as "rmitest" plus the
        // current time, so names bound earlier do not collide.
        String serverName = "rmitest" + System.currentTimeMillis();
        ServerImpl.setPort(20033);
        server = new ServerImpl();
        server.setProjectManager(projectManager);
        server.bind(serverName);
        String address = "localhost";
        // Builds an RMI URL of the form //localhost:<registry port>/<serverName>, pointing at the
        // name bound just above.
        String url = "//" + address + ":" + ServerImpl.REGISTRY_PORT + "/" + serverName;
        client = ((Server) Naming.lookup(url)).getVersion01();
        // An identity check that the lookup returned a remote stub rather than the local server
        // object, so calls on client go through RMI.
        assertTrue(client != server);

        // The client side shares the emulated file system and clock with the server side, and its
        // project has the same name as the server project.
        cprojectManager = SmyleImplementation.getTestProjectManager(fs, clock);
        cproject = cprojectManager.cmdCreateProject(projectName);
    }

    public void testGetProjects() throws Exception {
        // Logging in to server administration and closing it again adds no entry to the project
        // list; only the test project comes back.
        server.loginToAdmin("admin", "").close();
        List<String> projectNames = client.getProjectNames();
        assertEquals(1, projectNames.size());
        assertEquals(projectName, projectNames.get(0));
    }

    public void testLogin() throws Exception {
        testLogin(false);
    }
    
    public void testLoginRotate() throws Exception {
        testLogin(true);
    }
    
    private void testLogin(boolean rotate) throws Exception {
        // The rotating variant calls the base class's rotate() first, and all the checks below
        // must give the same results afterwards.
        if (rotate)
            rotate();
        // Before any user is added, every login fails, including one with empty credentials.
        assertLoginFails(projectName, "user", "pw");
        assertLoginFails(projectName, "", "");
        project.cmdAddUser("user", "pw", CORE_DEVELOPER);
        project.cmdAddUser("user2", "pw2", CORE_DEVELOPER);
        // The returned remote project reports the type the user was created with.
        assertEquals(CORE_DEVELOPER, client.login(projectName, "user", "pw").getUserType());
        assertNotNull(client.login(projectName, "user2", "pw2"));
        // Each password works only for its own user: user2 with user's password, and user with
        // user2's password, are both rejected.
        assertLoginFails(projectName, "user2", "pw");
        assertLoginFails(projectName, "user", "pw2");
        assertLoginFails(projectName, "user", "");
    }
    
    /**
     * Passes only when login throws LoginException; any other exception propagates and fails the
     * calling test.
     */
    private void assertLoginFails(String projectName, String username, String password) throws RemoteException {
        try {
            client.login(projectName, username, password);
            fail("no exception");
        }
        catch (LoginException e) {
        }
    }
    
    /**
     * The server account must exist before client.login is called. The new wrapper replaces
     * rproject and resets downloads to 0, so each call starts a fresh download count.
     */
    private RemoteProject login() throws Exception {
        cproject.cmdSetRemoteUser("user");
        project.cmdAddUser("user", "pw", CORE_DEVELOPER);
        rproject = new WrappedRemoteProject(client.login(projectName, "user", "pw"));
        return rproject;
    }
    
    public void testDownloadNewStates() throws Exception {
        String fname = addStatesAndDownload();

        // Syncing transferred the states and their change lists but no file contents, so no
        // loadData call has happened yet.
        assertEquals(0, downloads);
        cproject.setRemoteProject(rproject);
        assertSame(rproject, cproject.getRemoteProject());
        // The same contents are read twice, and the count stays at 1, so the first fetch is kept
        // on the client and not repeated.
        for (int i = 0; i < 2; i++) {
            assertEquals("contents2", getStringContents((ModifyFileChange)
                    cstate3.getChangeSet().getChanges().get(1)));
            assertEquals(1, downloads);
        }
        // Reading the same file through cstate3's directory view reuses the contents already
        // fetched.
        assertEquals("contents2", getStringContents(cstate3.asDirectory().getFile(fname).getContents()));
        assertEquals(1, downloads);
        // cstate2 holds the older "contents", a different blob, so reading it costs a second
        // download.
        assertEquals("contents", getStringContents(cstate2.asDirectory().getFile(fname).getContents()));
        assertEquals(2, downloads);
    }

    /**
     * Builds two branches from the server's initial state and syncs after each step, checking how
     * many states each sync brings in. The second branch gets three states: the addState result, a
     * commit that changes the file to "contents2" and sets a BINARY pattern, and a commit with no
     * files and no patterns. On the client these become cstate2, cstate3 and cstate4. Returns the
     * file name from the second addState.
     */
    private String addStatesAndDownload() throws Exception {
        addState();
        login();
        clock.tick();
        downloadNewStates(1, false);
        // A second sync with nothing new downloads 0 states and fires no projectChanged event.
        downloadNewStates(0, false);
        // Moving the server work area back to the initial state makes the next addState start a
        // second branch.
        workArea.cmdUpdate(project.getInitialState());
        String fname = addState();
        downloadNewStates(1, false);
        workDir.files.get(0).setContentsAndChangeDate("contents2".getBytes());
        workArea.cmdSetPatterns(Collections.singletonList(new Pattern("path1", PatternTypes.BINARY)));
        commit();
        // This commit has two changes, and the file modification sits at index 1; that is the
        // index the tests cast to ModifyFileChange.
        assertEquals(2, workArea.getCurrentState().asChangedState().getChangeSet().getChanges().size());
        downloadNewStates(1, false);
        // Removing all files and patterns leaves cstate4 with no file contents at all, which is
        // why updating to it needs no download.
        workDir.files.clear();
        workArea.cmdSetPatterns(new ArrayList<Pattern>());
        commit();
        downloadNewStates(1, false);
        cstate2 = cproject.getInitialState().getSuccessors().get(1).asChangedState();
        cstate3 = cstate2.getSuccessors().get(0).asChangedState();
        cstate4 = cstate3.getSuccessors().get(0).asChangedState();
        // Only states and change lists came over; none of these syncs fetched any contents.
        assertEquals(0, downloads);
        return fname;
    }

    /**
     * numDownload is the expected number of new states. projectChanged must fire exactly once when
     * anything arrived and never otherwise, and markersMoved must fire once only when markersMoved
     * is true. A fresh listener for each call keeps earlier counts out, and the full tree
     * comparison runs after every sync.
     */
    private void downloadNewStates(int numDownload, boolean markersMoved)
            throws DownloadFailedException {
        listener = new ListenerMock();
        cproject.addProjectListener(listener);
        cproject.setRemoteProject(rproject);
        assertEquals(numDownload, cproject.cmdSync().getStatesDownloaded());
        assertEquals(numDownload != 0 ? 1 : 0, listener.projectChanged);
        assertEquals(markersMoved ? 1 : 0, listener.markersMoved);
        cproject.removeProjectListener(listener);
        checkState(project.getInitialState(), cproject.getInitialState());
    }

    /**
     * Walks the server and client trees in parallel, recursing into each successor. The client
     * stores the server's ID as its remote ID, so those two are compared rather than the client's
     * own ID. Successor lists must match in length and order, and each client successor must point
     * back to its copied parent.
     */
    private void checkState(State state, State copy) {
        assertEquals(state.getDate(), copy.getDate());
        assertEquals(state.getID(), copy.getRemoteID());
        assertEquals(state.getType(), copy.getType());
        if (state.getType() == State.CHANGED)
            checkChangeSet(state.asChangedState().getChangeSet(), copy.asChangedState().getChangeSet());
        assertEquals(SuperversionUtil.stateToString(state), SuperversionUtil.stateToString(copy));
        List<State.Changed> sstates = state.getSuccessors();
        List<State.Changed> copies = copy.getSuccessors();
        assertEquals(sstates.size(), copies.size());
        for (int i = 0; i < sstates.size(); i++) {
            assertEquals(copy, copies.get(i).getPreviousState());
            checkState(sstates.get(i), copies.get(i));
        }
    }

    /**
     * Change lists must match in description, notes and length, and are then compared element by
     * element in order.
     */
    private void checkChangeSet(ChangeSet changes, ChangeSet copies) {
        assertEquals(changes.getDescription(), copies.getDescription());
        assertEquals(changes.getNotes(), copies.getNotes());
        assertEquals(changes.getChanges().size(), copies.getChanges().size());
        for (int i = 0; i < changes.getChanges().size(); i++) {
            Change s1 = changes.getChanges().get(i);
            Change s2 = copies.getChanges().get(i);
            checkChange(s1, s2);
        }
    }

    /**
     * For ADD and MODIFY changes, the client's content reference is the negated server reference.
     * For example, a server ref of 7 must appear as -7 on the client.
     */
    private void checkChange(Change r, Change c) {
        assertEquals(r.getType(), c.getType());
        assertEquals(r.getPath(), c.getPath());
        // Only ADD and MODIFY changes carry content references; other change types are checked by
        // type and path alone.
        switch(r.getType()) {
        case Change.ADD:
        case Change.MODIFY:
            assertEquals(-((DataContents) r).getContents().getRef(), 
                    ((DataContents) c).getContents().getRef());
            break;
        default:
        }
    }
    
    public void testDownloadTwoStates() throws Exception {
        // Two commits are made on the server before the client's first sync, and that single sync
        // must bring in both.
        addState();
        workDir.files.get(0).setContentsAndChangeDate("contents2".getBytes());
        commit();
        login();
        downloadNewStates(2, false);
    }
    
    public void testAutomaticUpgrade() throws Exception {
        // Closes and recreates the project manager, then writes 89 into the project's dbversion
        // file; the test passes as long as the following login does not throw.
        project.cmdAddUser("user", "pw", CORE_DEVELOPER);
        projectManager.close();
        projectManager = createProjectManager(fs, clock);
        PrintStream out = new PrintStream(new FileOutputStream(new File(new File(dir, projectName), "dbversion")));
        out.print(89);
        out.close();
        client.login(projectName, "user", "pw");
    }

    public void testAutomaticUnlockAndUpgrade() throws Exception {
        project.cmdAddUser("user", "pw", CORE_DEVELOPER);
        projectManager.close();
        projectManager = createProjectManager(fs, clock);
        PrintStream out = new PrintStream(new FileOutputStream(new File(new File(dir, projectName), "dbversion")));
        out.print(89);
        out.close();
        // Same as the previous test, plus an empty in-use.flag file in the project directory;
        // login must still succeed with both files present.
        new FileOutputStream(new File(new File(dir, projectName), "in-use.flag")).close();
        client.login(projectName, "user", "pw");
    }
    
    public void testAutomaticUpgradeAdminProject() throws Exception {
        // The first admin login is closed before the admin directory's dbversion file is
        // rewritten; the second admin login must not throw with the rewritten file.
        server.loginToAdmin("admin", "").close();
        PrintStream out = new PrintStream(new FileOutputStream(new File(new File(dir, "admin"), "dbversion")));
        out.print(89);
        out.close();
        server.loginToAdmin("admin", "");
    }
    
    public void testDownloadOnUpdate() throws Exception {
        addStatesAndDownload();
        clientCheckout();
        cproject.setRemoteProject(rproject);
        // Updates fetch contents only when needed: cstate2 costs one download, and cstate3 one
        // more for its changed file.
        cworkArea.cmdUpdate(cstate2.reload());
        assertEquals(1, downloads);
        cworkArea.cmdUpdate(cstate3.reload());
        assertEquals(2, downloads);
        // cstate4 has no files, so the count stays at 2.
        cworkArea.cmdUpdate(cstate4.reload());
        assertEquals(2, downloads);
    }
    
    /**
     * The mock directory must be created under the same name before cmdCheckout so that the
     * checkout lands in it; callers use the returned mock to add or change files.
     */
    private DirectoryMock clientCheckout() {
        DirectoryMock dir = createDir("clientworkarea");
        cworkArea = cproject.cmdCheckout("clientworkarea");
        return dir;
    }
    
    public void testSetConnectionParameters() {
        // A new project starts with no remote user.
        assertEquals(null, project.getRemoteUser());
        project.cmdSetServerName("somehost");
        project.cmdSetRemoteProjectName("remoteproj");
        project.cmdSetRemoteUser("someuser");
        project.cmdSetRemotePass("somepass");
        // After each rotate() round the four stored connection settings must still read back
        // unchanged; the loop ends when rotate() returns false.
        while (rotate()) {
            assertEquals("somehost", project.getServerName());
            assertEquals("remoteproj", project.getRemoteProjectName());
            assertEquals("someuser", project.getRemoteUser());
            assertEquals("somepass", project.getRemotePass());
        }
    }

    /**
     * Closes the project and leaves an empty in-use.flag file behind; the next login must still
     * return a remote project.
     */
    public void testProjectUnlockedAutomatically() throws Exception {
        project.cmdAddUser("user", "pw", CORE_DEVELOPER);
        project.close();
        new FileOutputStream(new File(new File(dir, projectName), "in-use.flag")).close();
        assertNotNull(client.login(projectName, "user", "pw"));
    }
    
    public void testConnectionBreakdown() throws Exception {
        addStatesAndDownload();
        assertEquals(0, downloads);
        // Detaching first and then attaching the sabotaged project lets a fresh listener see
        // exactly one connect event and no disconnect.
        cproject.setRemoteProject(null);
        cproject.addProjectListener(listener = new ListenerMock());
        assertNull(cproject.getRemoteProject());
        cproject.setRemoteProject(new SabotagedRemoteProject());
        assertEquals(1, listener.connected);
        assertEquals(0, listener.disconnected);
        // From here on loadData fails. cstate3's contents were never downloaded in this test, so
        // resolving them has to call loadData.
        sabotageLoadData = true;
        resolvePromise(((ModifyFileChange)
                cstate3.getChangeSet().getChanges().get(1)).getContents().getBytes_promise());
        // The failed download fires one disconnected event and drops the remote project.
        assertEquals(1, listener.disconnected);
        assertNull(cproject.getRemoteProject());
    }
    
    /**
     * With no remote project attached, an update that needs contents asks the login agent for one;
     * the agent's result becomes the remote project and fires one connected event.
     */
    public void testLoginAgent() throws Exception {
        addStatesAndDownload();
        clientCheckout();
        cproject.setRemoteProject(null);
        cproject.setLoginAgent(new LoginAgent() {
            public RemoteProject login(Project p) {
                return rproject;
            }
        });
        cproject.addProjectListener(listener = new ListenerMock());
        cworkArea.cmdUpdate(cstate2.reload());
        assertSame(rproject, cproject.getRemoteProject());
        assertEquals(1, listener.connected);
    }
        
    public void testAdmin() throws Exception {
        // The server administration starts with a single user, "admin", whose password is empty.
        UserAdmin admin = testAdminLogin("admin", "");
        assertListEquals(new String[] { "admin" }, admin.getUserNames());
        admin.cmdAddUser("superuser", "pwx", ADMIN);
        // The newly added ADMIN user can then log in to server administration as well.
        testAdminLogin("superuser", "pwx");
    }
    
    public void testProjectUserAdmin() throws Exception {
        login();
        UserAdmin admin = testProjectAdminLogin("admin", "");
        // The project starts with "admin" (ADMIN) and the "user" added by login(); names come back
        // in sorted order.
        assertListEquals(new String[] { "admin", "user" }, admin.getUserNames());
        assertEquals(CORE_DEVELOPER, admin.getUserType("user"));
        assertEquals(ADMIN, admin.getUserType("admin"));
        admin.cmdAddUser("user2", "pw2", CORE_DEVELOPER);
        admin.cmdAddUser("admin2", "geheim2", ADMIN);
        assertListEquals(new String[] { "admin", "admin2", "user", "user2" }, admin.getUserNames());
        assertEquals(CORE_DEVELOPER, admin.getUserType("user2"));
        assertEquals(ADMIN, admin.getUserType("admin2"));
        testProjectAdminLogin("admin2", "geheim2");
        assertNotNull(client.login(projectName, "user2", "pw2"));
        assertLoginFails(projectName, "user2", "pw");
        assertLoginFails(projectName, "user", "pw2");
        assertLoginFails(projectName, "user", "");
        // Passing null as the password renames user2 to user3 and keeps "pw2", as the login right
        // after shows.
        admin.cmdModifyUser("user2", "user3", null, ADMIN);
        testProjectAdminLogin("user3", "pw2");
        // Keeping the same name with a new password changes only the password.
        admin.cmdModifyUser("user3", "user3", "pw3", ADMIN);
        assertListEquals(new String[] { "admin", "admin2", "user", "user3" }, admin.getUserNames());
        assertEquals(ADMIN, admin.getUserType("user3"));
        testProjectAdminLogin("user3", "pw3");
        // After these deletions, admin2 is the only user of type ADMIN. Deleting it, or changing its
        // type away from ADMIN, must throw.
        admin.cmdDeleteUser("user3");
        assertListEquals(new String[] { "admin", "admin2", "user" }, admin.getUserNames());
        admin.cmdDeleteUser("admin");
        try {
            admin.cmdDeleteUser("admin2");
            fail("no exception");
        }
        catch (DeleteLastAdminException e) {
        }
        try {
            admin.cmdModifyUser("admin2", "admin2", null, CORE_DEVELOPER);
            fail("no exception");
        }
        catch (DeleteLastAdminException e) {
        }
    }
    
    /**
     * First tries three wrong pairings, each of which must throw LoginException: the fixed
     * "user"/"pw", the right name with "pw", and "user" with the right password. Only then does it
     * log in with the right pair. A caller whose real password is "pw" would make the second
     * attempt succeed and fail the test.
     */
    private UserAdmin testAdminLogin(String login, String password) throws RemoteException {
        try {
            server.loginToAdmin("user", "pw");
            fail("no exception");
        }
        catch (LoginException e) {
        }
        try {
            server.loginToAdmin(login, "pw");
            fail("no exception");
        }
        catch (LoginException e) {
        }
        try {
            server.loginToAdmin("user", password);
            fail("no exception");
        }
        catch (LoginException e) {
        }
        UserAdmin serverAdmin = server.loginToAdmin(login, password);
        assertNotNull(serverAdmin);
        return serverAdmin;
    }
    
    /**
     * Uses the same wrong-pair pattern as testAdminLogin, but against the project's own admin
     * login. The result must not be a ServerAdmin, so project admin rights do not extend to server
     * administration.
     */
    private UserAdmin testProjectAdminLogin(String login, String password) throws RemoteException {
        try {
            rproject.loginToAdmin("user", "pw");
            fail("no exception");
        }
        catch (LoginException e) {
        }
        try {
            rproject.loginToAdmin(login, "pw");
            fail("no exception");
        }
        catch (LoginException e) {
        }
        try {
            rproject.loginToAdmin("user", password);
            fail("no exception");
        }
        catch (LoginException e) {
        }
        UserAdmin admin = rproject.loginToAdmin(login, password);
        assertNotNull(admin);
        assertFalse(admin instanceof ServerAdmin);
        return admin;
    }

    public void testCreateProject() throws Exception {
        // A newly created project is listed next to "test" and accepts the server admin
        // credentials both for login and for project admin login.
        ServerAdmin admin = server.loginToAdmin("admin", "");
        admin.cmdCreateProject("anotherproject");
        assertListEquals(new String[] { "anotherproject", "test" }, server.getProjectNames());
        RemoteProject proj = server.login("anotherproject", "admin", "");
        proj.loginToAdmin("admin", "");
    }
    
    public void testDeleteProject() throws Exception {
        ServerAdmin admin = server.loginToAdmin("admin", "");
        admin.cmdCreateProject("anotherproject");
        // Deletion goes through the project's admin object. Afterwards the name disappears from
        // the list, and login reports ProjectNotFoundException.
        admin.getProjectAdmin("anotherproject").cmdDeleteProject();
        assertListEquals(new String[] { "test" }, server.getProjectNames());
        try {
            server.login("anotherproject", "admin", "");
            fail("no exception");
        }
        catch (ProjectNotFoundException e) {
        }
    }

    public void testIllegalProjectName() throws Exception {
        ServerAdmin admin = server.loginToAdmin("admin", "");
        // The empty name, ".", and names containing a slash, a backslash or a colon are all
        // rejected.
        checkIllegalProjectName(admin, "");
        checkIllegalProjectName(admin, ".");
        checkIllegalProjectName(admin, "/a");
        checkIllegalProjectName(admin, "\\");
        checkIllegalProjectName(admin, ":");
    }

    /**
     * Each name must be refused at all three entry points: creating the project, getting its
     * project admin, and logging in.
     */
    private void checkIllegalProjectName(ServerAdmin admin, String name)
            throws Exception {
        try {
            admin.cmdCreateProject(name);
            fail("no exception");
        }
        catch (IllegalProjectNameException e) {
        }
        try {
            admin.getProjectAdmin(name);
            fail("no exception");
        }
        catch (IllegalProjectNameException e) {
        }
        try {
            server.login(name, "admin", "");
            fail("no exception");
        }
        catch (IllegalProjectNameException e) {
        }
    }

    public void testStateUpload() throws Exception {
        login();
        cproject.setRemoteProject(rproject);
        cproject.cmdSetServerName("server");
        cproject.cmdSetRemoteProjectName(projectName);
        DirectoryMock dir = clientCheckout();
        // A server-side state is created first, so after upload the client's state becomes the
        // second successor of the server's initial state.
        addScrewUpState();
        addClientState(dir);
        State.Changed cstate = cworkArea.getCurrentState().asChangedState();
        // Before upload the client state has no user and prints as "(1.2)"; after the sync it
        // reads "user" and prints as "2.1".
        assertEquals(null, cstate.getUser());
        assertEquals("(1.2)", cproject.stateToString(cstate));
        cproject.addProjectListener(listener = new ListenerMock());
        for (int i = 0; i < 2; i++) { // sync twice to see if that causes problems
            // The first pass uploads 1 state and the second uploads 0. projectChanged stays at 1,
            // so the second sync fires no event.
            assertEquals(1 - i, cproject.cmdSync().getStatesUploaded());
            assertEquals(1, listener.projectChanged);
            assertEquals("2.1", cproject.stateToString(cworkArea.getCurrentState()));
            assertEquals(2, project.getInitialState().getSuccessors().size());
            State.Changed state = project.getInitialState().getSuccessors().get(1).asChangedState();
            assertEquals("user", state.getUser());
            // After reloading, the client state carries the user name and has the server state's
            // ID as its remote ID.
            cstate = cstate.reload().asChangedState();
            assertEquals("user", cstate.getUser());
            assertEquals(0, state.getSuccessors().size());
            assertEquals(SuperversionUtil.formatRevision(cstate.getRevision()),
                    SuperversionUtil.formatRevision(state.getRevision()));
            assertEquals("2.1", cproject.stateToString(cstate));
            assertEquals(cstate.getDate(), state.getDate());
            assertEquals(cstate.getRemoteID(), state.getID());
            assertEquals(cstate.getChangeSet().getDescription(), state.getChangeSet().getDescription());
            assertEquals(cstate.getChangeSet().getNotes(), state.getChangeSet().getNotes());
            assertEquals(1, state.getChangeSet().getChanges().size());
            Change cchange = cstate.getChangeSet().getChanges().get(0);
            Change change = state.getChangeSet().getChanges().get(0);
            assertEquals(cchange.getType(), change.getType());
            assertEquals(cchange.getPath(), change.getPath());
            assertEquals(cchange.getComment(), change.getComment());
            assertEquals(getStringContents((DataContents) cchange), getStringContents((DataContents) change));
        }
        // The second commit changes the uploaded file, and reading it back on the server checks
        // that the uploaded contents rebuild correctly.
        String newContents = "Other contents, long enough for xdelta";
        dir.files.get(0).setContentsAndChangeDate(newContents.getBytes());
        cworkArea.cmdAddChanges(getChanges(findFileChanges(cworkArea)));
        cworkArea.cmdCommit();
        cworkArea.getCurrentState().asChangedState();
        cproject.cmdSync();
        State.Changed state = project.getInitialState().getSuccessors().get(1).
                getSuccessors().get(0).asChangedState(); // test if deltas are downloaded correctly
        assertEquals(newContents, getStringContents(state.asDirectory().getFile("file").getContents()));
    }

    /**
     * Adds file "file" to the given client work-area directory and commits the detected changes.
     */
    private void addClientState(DirectoryMock dir) throws DownloadFailedException {
        dir.files.add(new FileMock("file", "Some contents, long enough for xdelta".getBytes()));
        cworkArea.cmdAddChanges(getChanges(findFileChanges(cworkArea)));
        cworkArea.cmdCommit();
    }

    /**
     * Commits a file "x" through the server-side work area, giving the server a state the client
     * does not yet have.
     */
    private void addScrewUpState() throws DownloadFailedException {
        checkout();
        workDir.files.add(new FileMock("x", "x".getBytes()));
        workArea.cmdAddChanges(getChanges(findFileChanges()));
        workArea.cmdCommit();
    }

    public void testDownloadAllData() throws Exception {
        addStatesAndDownload();
        cproject.setRemoteProject(rproject);
        // All contents are fetched while the connection is up, so reading cstate3's change after
        // detaching still works.
        cproject.cmdDownloadAllData();
        cproject.setRemoteProject(null);
        // now should not be able to download, but locally available now anyway
        assertEquals("contents2", getStringContents((ModifyFileChange)
                cstate3.getChangeSet().getChanges().get(1)));
    }
    
    public void testDetach() throws Exception {
        addStatesAndDownload();
        // Detaching clears the remote project and the three connection settings checked below.
        cproject.cmdDetach();
        assertEquals(null, cproject.getRemoteProject());
        assertEquals(null, cproject.getServerName());
        assertEquals(null, cproject.getRemoteProjectName());
        assertEquals(null, cproject.getRemoteUser());
        // now should not be able to download, but locally available now anyway
        assertEquals("contents2", getStringContents((ModifyFileChange)
                cstate3.getChangeSet().getChanges().get(1)));
        // The same client project is then logged into a new server project, project2; login()
        // creates the server user in that project.
        projectName = "project2";
        setProject(projectManager.cmdCreateProject(projectName));
        login();
        cproject.setRemoteProject(rproject);
        cproject.cmdSync();
        DirectoryMock workDir = clientCheckout();
        // Updating to the client's first successor, committing a new file and syncing must all
        // succeed after the switch.
        cworkArea.cmdUpdate(cproject.getInitialState().getSuccessors().get(0));
        workDir.files.add(new FileMock("file5", "xyz".getBytes()));
        cworkArea.cmdCommit();
        cproject.cmdSync();
    }

    public void testUploadMarkers() throws Exception {
        prepareMarkerSync();
        // The first sync exchanges the two states but no markers, because prepareMarkerSync
        // deleted HEAD on both sides.
        MarkerSyncResult r = cproject.cmdSync().getMarkerSyncResult();
        checkMarkerSyncResult(r, 0, 0, 0);
        cproject.cmdSetMarker("marker", cproject.getInitialState().getSuccessors().get(0));
        for (int i = 0; i < 2; i++) { // twice to see if that causes problems
            r = cproject.cmdSync().getMarkerSyncResult();
            // Setting a marker uploads it once; a repeated sync uploads nothing, and the server
            // points the marker at its own first successor.
            checkMarkerSyncResult(r, 0, 1 - i, 0);
            Map<String, Integer> markers = project.getMarkerMap();
            assertEquals(1, markers.size());
            assertEquals(project.getInitialState().getSuccessors().get(0).getID(),
                    markers.get("marker").intValue());
        }
        // Moving, unsetting and deleting the marker each upload exactly one marker change.
        cproject.cmdSetMarker("marker", cproject.getInitialState());
        r = cproject.cmdSync().getMarkerSyncResult();
        checkMarkerSyncResult(r, 0, 1, 0);
        Map<String, Integer> markers = project.getMarkerMap();
        assertEquals(1, markers.size());
        assertEquals(project.getInitialState().getID(), markers.get("marker").intValue());
        cproject.cmdSetMarker("marker", null);
        r = cproject.cmdSync().getMarkerSyncResult();
        checkMarkerSyncResult(r, 0, 1, 0);
        markers = project.getMarkerMap();
        assertEquals(1, markers.size());
        // A marker set to null is stored on the server with the value 0 rather than being removed.
        assertEquals(0, markers.get("marker").intValue());
        cproject.cmdDeleteMarker("marker");
        r = cproject.cmdSync().getMarkerSyncResult();
        checkMarkerSyncResult(r, 0, 1, 0);
        markers = project.getMarkerMap();
        assertEquals(0, markers.size());
    }
    
    public void testHEADMarker() throws Exception {
        prepareMarkerSync();
        // HEAD is set on the server after prepareMarkerSync removed it. A fresh client project
        // then downloads that one marker and points HEAD at its own copy of the same successor.
        project.cmdSetMarker("HEAD", project.getInitialState().getSuccessors().get(0));
        rotateClientProject();
        checkMarkerSyncResult(cproject.cmdSync().getMarkerSyncResult(), 1, 0, 0);
        assertEquals(cproject.getInitialState().getSuccessors().get(0), cproject.getMarker("HEAD"));
    }
    
    public void testHEADMarkerBug() throws Exception {
        login();
        cproject.setRemoteProject(rproject);
        clientCheckout();
        // Makes an empty commit in a fresh checkout and points HEAD at it; the sync must report no
        // marker conflicts.
        cworkArea.cmdCommit();
        cproject.cmdSetMarker("HEAD", cworkArea.getCurrentState());
        SyncResult s = cproject.cmdSync();
        assertEquals(0, s.getMarkerSyncResult().getConflicts().size());
    }

    /**
     * The fresh client project shares the client project manager, so it gets the next client ID,
     * and it uses the current remote project.
     */
    private void rotateClientProject() {
        cproject = cprojectManager.cmdCreateProject("new");
        cproject.setRemoteProject(rproject);
    }
    
    public void testDeleteHEADMarker() throws Exception {
        prepareMarkerSync();
        rotateClientProject();
        // After prepareMarkerSync the server has no HEAD; syncing the fresh client project counts
        // one downloaded marker and leaves its marker map empty.
        checkMarkerSyncResult(cproject.cmdSync().getMarkerSyncResult(), 1, 0, 0);
        assertEquals(0, cproject.getMarkerMap().size());
    }
    
    /**
     * Arguments are the expected counts of downloaded markers, uploaded markers and conflicts, in
     * that order.
     */
    private void checkMarkerSyncResult(MarkerSyncResult r, int numDownloaded, int numUploaded,
            int numConflicts) {
        assertEquals(numDownloaded, r.getNumDownloaded());
        assertEquals(numUploaded, r.getNumUploaded());
        assertEquals(numConflicts, r.getConflicts().size());
    }

    public void testUploadUnassignedMarker() throws Exception {
        prepareMarkerSync();
        // A marker with no state counts as one upload.
        cproject.cmdSetMarker("marker", null);
        MarkerSyncResult r = cproject.cmdSync().getMarkerSyncResult();
        checkMarkerSyncResult(r, 0, 1, 0);
    }
    
    public void testDownloadUnassignedMarker() throws Exception {
        prepareMarkerSync();
        // A server marker with no state counts as one download.
        project.cmdSetMarker("marker", null);
        MarkerSyncResult r = cproject.cmdSync().getMarkerSyncResult();
        checkMarkerSyncResult(r, 1, 0, 0);
    }    

    public void testDownloadMarkersForVisitor() throws Exception {
        prepareMarkerSync();
        // Each side stores the marker under its own state ID, so each map is compared with its own
        // initial state.
        project.cmdSetMarker("marker", project.getInitialState());
        cproject.cmdSync();
        Map<String, Integer> markers = project.getMarkerMap();
        assertEquals(1, markers.size());
        assertEquals(project.getInitialState().getID(), markers.get("marker").intValue());
        markers = cproject.getMarkerMap();
        assertEquals(1, markers.size());
        assertEquals(cproject.getInitialState().getID(), markers.get("marker").intValue());
    }
    
    public void testDownloadMarkers() throws Exception {
        prepareMarkerSync();
        // The first client uploads a marker on the initial state, and a fresh client project then
        // downloads it.
        cproject.cmdSetMarker("marker", cproject.getInitialState());
        cproject.setRemoteProject(rproject);
        cproject.cmdSync();
        rotateClientProject();
        cproject.cmdDeleteMarker("HEAD"); // don't care about this here
        cproject.addProjectListener(listener = new ListenerMock());
        for (int i = 0; i < 2; i++) { // sync twice to see if that causes problems
            MarkerSyncResult r = cproject.cmdSync().getMarkerSyncResult();
            // The first pass downloads 1 marker and the second 0. markersMoved stays at 1, so the
            // repeat fires no event.
            checkMarkerSyncResult(r, 1 - i, 0, 0);
            assertEquals(1, listener.markersMoved);
            Map<String, Integer> markers = project.getMarkerMap();
            assertEquals(1, markers.size());
            assertEquals(project.getInitialState().getID(),
                    markers.get("marker").intValue());
            markers = cproject.getMarkerMap();
            assertEquals(1, markers.size());
            assertEquals(cproject.getInitialState().getID(),
                    markers.get("marker").intValue());
            // The history has one entry: the initial state, not a deletion, set by "user" at the
            // clock's current time.
            assertListEquals(new MarkerHistoryEntry[] {
                    new MarkerHistoryEntry(cproject.getInitialState(), false, "user", clock.getTime()) },
                    cproject.getMarkerHistory("marker"));
        }
        // Three moves on the server end on its second successor; the client sees them as one
        // downloaded marker and lands on its own second successor.
        project.cmdSetMarker("marker", project.getInitialState().getSuccessors().get(1));
        project.cmdSetMarker("marker", project.getInitialState());
        project.cmdSetMarker("marker", project.getInitialState().getSuccessors().get(1));
        for (int i = 0; i < 2; i++) { // sync twice to see if that causes problems
            MarkerSyncResult r = cproject.cmdSync().getMarkerSyncResult();
            checkMarkerSyncResult(r, 1 - i, 0, 0);
            assertEquals(cproject.getInitialState().getSuccessors().get(1), cproject.getMarker("marker"));
        }
        // A server-side deletion is downloaded once, and then the client's marker map is empty.
        project.cmdDeleteMarker("marker");
        for (int i = 0; i < 2; i++) { // sync twice to see if that causes problems
            MarkerSyncResult r = cproject.cmdSync().getMarkerSyncResult();
            checkMarkerSyncResult(r, 1 - i, 0, 0);
            assertEquals(0, cproject.getMarkerMap().size());
        }
    }    
    
    public void testDownloadStateAndMarker() throws Exception {
        prepareMarkerSync();
        project.cmdSetMarker("marker", project.getInitialState());
        cproject.cmdSync();
        addState();
        // The marker is moved to a state made after the client's last sync; the next sync must
        // bring the state along so the marker resolves on the client.
        project.cmdSetMarker("marker", workArea.getCurrentState());
        cproject.cmdSync();
        State s = cproject.getMarker("marker");
        assertNotNull(s);
    }    
    
    public void testUploadStateAndMarker() throws Exception {
        prepareMarkerSync();
        addClientState();
        // The client marks a state the server does not have yet; after one sync the server
        // resolves the marker.
        cproject.cmdSetMarker("marker", cworkArea.getCurrentState());
        cproject.cmdSync();
        State s = project.getMarker("marker");
        assertNotNull(s);
    }
    
    public void testMarkerConflict() throws Exception {
        prepareMarkerSync();
        project.cmdSetMarker("marker", project.getInitialState());
        State localState = cproject.getInitialState().getSuccessors().get(0);
        // Both sides set the marker differently before any marker sync. The conflict names the
        // local state and the client's copy of the remote one, and neither side changes its own
        // marker.
        cproject.cmdSetMarker("marker", localState);
        MarkerSyncResult r = cproject.cmdSync().getMarkerSyncResult();
        checkMarkerSyncResult(r, 0, 0, 1);
        checkMarkerConflict(r, 0, "marker", localState, cproject.getInitialState(), false, false);
        Map<String, Integer> markers = project.getMarkerMap();
        assertEquals(1, markers.size());
        assertEquals(project.getInitialState().getID(), markers.get("marker").intValue());
        markers = cproject.getMarkerMap();
        assertEquals(1, markers.size());
        assertEquals(localState.getID(), markers.get("marker").intValue());
    }
    
    public void testMarkerRemoteDeletionConflict() throws Exception {
        prepareMarkerSync();
        project.cmdSetMarker("marker", project.getInitialState());
        cproject.cmdSync();
        State localState = cproject.getInitialState().getSuccessors().get(0);
        cproject.cmdSetMarker("marker", localState);
        // The client moves the marker while the server deletes it. The conflict has no remote
        // state and is flagged as deleted remotely; the server stays without the marker, and the
        // client keeps its own.
        project.cmdDeleteMarker("marker");
        MarkerSyncResult r = cproject.cmdSync().getMarkerSyncResult();
        checkMarkerSyncResult(r, 0, 0, 1);
        checkMarkerConflict(r, 0, "marker", localState, null, false, true);
        Map<String, Integer> markers = project.getMarkerMap();
        assertEquals(0, markers.size());
        markers = cproject.getMarkerMap();
        assertEquals(1, markers.size());
        assertEquals(localState.getID(), markers.get("marker").intValue());
    }
    
    public void testMarkerLocalDeletionConflict() throws Exception {
        prepareMarkerSync();
        project.cmdSetMarker("marker", project.getInitialState());
        cproject.cmdSync();
        State remoteState = project.getInitialState().getSuccessors().get(0);
        project.cmdSetMarker("marker", remoteState);
        // Mirror case: the server moves the marker and the client deletes it. The conflict has no
        // local state and is flagged as deleted locally.
        cproject.cmdDeleteMarker("marker");
        MarkerSyncResult r = cproject.cmdSync().getMarkerSyncResult();
        checkMarkerSyncResult(r, 0, 0, 1);
        checkMarkerConflict(r, 0, "marker", null, cproject.getInitialState().getSuccessors().get(0), true, false);
        Map<String, Integer> markers = project.getMarkerMap();
        assertEquals(1, markers.size());
        assertEquals(remoteState.getID(), markers.get("marker").intValue());
        markers = cproject.getMarkerMap();
        assertEquals(0, markers.size());
    }

    private void checkMarkerConflict(MarkerSyncResult r, int index, String name, State localState,
            State remoteState, boolean deletedLocally, boolean deletedRemotely) {
        MarkerConflict c = r.getConflicts().get(index);
        assertEquals(name, c.getName());
        assertEquals(localState, c.getLocalState());
        assertEquals(remoteState, c.getRemoteState());
        assertEquals(deletedLocally, c.isDeletedLocally());
        assertEquals(deletedRemotely, c.isDeletedRemotely());
    }

    /**
     * HEAD is deleted on both sides first so that it never shows up in marker counts. The server
     * then gets the "x" state and the client its own "file" state. The remote project is attached
     * last, with no sync yet.
     */
    private void prepareMarkerSync() throws Exception {
        project.cmdDeleteMarker("HEAD");
        cproject.cmdDeleteMarker("HEAD");
        login();
        DirectoryMock workDir = clientCheckout();
        addScrewUpState();
        addClientState(workDir);
        cproject.setRemoteProject(rproject);
    }
    
    public void testExtDev() throws Exception {
        checkPermissions(EXTERNAL_DEVELOPER, true, false);
    }
    
    public void testVisitor() throws Exception {
        checkPermissions(VISITOR, false, false);
    }

    /**
     * Logs in with the given user type and checks what the server ignores. Without commit rights
     * an uploaded state does not appear on the server. Without marker rights only HEAD remains
     * there. A check is skipped when its flag is true.
     */
    private void checkPermissions(int userType, boolean canCommit, boolean canSetMarkers)
            throws RemoteException, DownloadFailedException {
        project.cmdAddUser("user", "pw", userType);
        rproject = new WrappedRemoteProject(client.login(projectName, "user", "pw"));
        cproject.setRemoteProject(rproject);
        if (!canCommit) {
            addClientState();
            cproject.cmdSync();
            assertEquals(0, project.getInitialState().getSuccessors().size());
        }
        if (!canSetMarkers) {
            cproject.cmdSetMarker("marker", cproject.getInitialState());
            cproject.cmdSync();
            assertListEquals(new String[] { "HEAD" }, project.getMarkerMap().keySet());
        }
    }

    /**
     * Checks out a new client work area and commits one file "file" with "contents".
     */
    private void addClientState() throws DownloadFailedException {
        DirectoryMock dir = clientCheckout();
        dir.files.add(new FileMock("file", "contents".getBytes()));
        cworkArea.cmdAddChanges(getChanges(findFileChanges(cworkArea)));
        cworkArea.cmdCommit();
    }

    public void testClientID() throws Exception {
        login();
        cproject.setRemoteProject(rproject);
        // Attaching the remote project gives the first client project ID 1.
        assertEquals(1, cproject.getClientID());
        rotateClientProject();
        assertEquals(2, cproject.getClientID()); // ID should be incremented
    }
    
    public void testConnectionBreakdownDuringSync() throws Exception {
        prepareMarkerSync();
        // Every sync through the sabotaged project reaches the server and then throws.
        syncRemoteException = new RemoteException();
        for (int i = 0; i < 2; i++) // twice to see if that causes problems
            try {
                cproject.setRemoteProject(new SabotagedRemoteProject());
                cproject.cmdSync();
                fail("no exception");
            }
            catch (SuperversionException e) {
            }
        // The server holds both its own state and the client's uploaded one, because it finished
        // each sync before the exception was thrown.
        assertEquals(2, project.getInitialState().getSuccessors().size());
    }
    
    public void testSyncMerge() throws Exception {
        clientCheckout();
        addClientState();
        State cstate = cworkArea.getCurrentState();
        cworkArea.cmdUpdate(cproject.getInitialState());
        // Records a merge from cstate into the initial state and commits it. After the sync,
        // checkMerge compares the single server merge against the initial state and its two
        // successors.
        cworkArea.cmdAddChanges(Collections.<Change>singletonList(
                new MergeDoneChange(cstate, cproject.getInitialState())));
        cworkArea.cmdCommit();
        cproject.setRemoteProject(login());
        cproject.cmdSync();
        List<Merge> merges = project.getMerges();
        assertEquals(1, merges.size());
        checkMerge(project.getInitialState(), project.getInitialState().getSuccessors().get(0), 
                project.getInitialState().getSuccessors().get(1), merges.get(0));
        rotateClientProject();
        // A fresh client project must download the same merge record.
        cproject.cmdSync();
        merges = cproject.getMerges();
        assertEquals(1, merges.size());
        checkMerge(cproject.getInitialState(), cproject.getInitialState().getSuccessors().get(0),
                cproject.getInitialState().getSuccessors().get(1), merges.get(0));
    }
    
    public void testWorkAreaStateAlwaysDownloaded() throws Exception {
        addState();
        cproject.setRemoteProject(login());
        cproject.cmdSync();
        clientCheckout();
        // After a passive update and disconnecting, every file in the work area's state must still
        // resolve to contents.
        cworkArea.cmdPassiveUpdate(cproject.getInitialState().getSuccessors().get(0));
        cproject.setRemoteProject(null);
        // should still be possible to download working area
        assertStateDownloaded(cworkArea.getCurrentState());
    }

    /**
     * Collects all file paths with Scanner and resolves each content promise; a null result fails
     * the assertion.
     */
    private void assertStateDownloaded(State state) throws Exception {
        Directory d = state.asDirectory();
        for (String path : new Scanner(logger).collectFilePaths(d)) {
            assertNotNull(resolvePromise(d.getFile(path).getContents().getBytes_promise()));
        }
    }
    
    public void testMetaHistorySync() throws Exception {
        addState();
        cproject.setRemoteProject(login());
        cproject.cmdSync();
        // A client-side change is uploaded, giving the server one meta-history entry; repeating
        // the sync must not add another.
        cproject.getInitialState().getSuccessors().get(0).cmdChangeDescriptionAndNotes(
                "newdesc", "newnotes");
        for (int i = 0; i < 2; i++) {
            cproject.cmdSync();
            State.Changed state = project.getInitialState().getSuccessors().get(0).asChangedState();
            assertEquals("newdesc", state.getChangeSet().getDescription());
            assertEquals("newnotes", state.getChangeSet().getNotes());
            assertEquals(1, state.getMetaHistory().size());
        }
        // A server-side change is downloaded, and the client's history reaches 2 entries; the
        // repeat checks that it is not downloaded twice.
        project.getInitialState().getSuccessors().get(0).cmdChangeDescriptionAndNotes(
                "desc3", "notes3");
        for (int i = 0; i < 2; i++) { // are the meta changes downloaded twice?
            cproject.cmdSync();
            State.Changed cstate = cproject.getInitialState().getSuccessors().get(0).asChangedState();
            assertEquals("desc3", cstate.getChangeSet().getDescription());
            assertEquals("notes3", cstate.getChangeSet().getNotes());
            assertEquals(2, cstate.getMetaHistory().size());
        }
        // Both sides change the metadata, and the client's change is later, at time3. After
        // syncing, both sides show desc5, and the last history entry is dated time3.
        clock.tick();
        project.getInitialState().getSuccessors().get(0).cmdChangeDescriptionAndNotes(
                "desc4", "notes4");
        long time3 = clock.tick();
        cproject.getInitialState().getSuccessors().get(0).cmdChangeDescriptionAndNotes(
                "desc5", "notes5");
        for (int i = 0; i < 2; i++) {
            cproject.cmdSync();
            State.Changed state = project.getInitialState().getSuccessors().get(0).asChangedState();
            assertEquals("desc5", state.getChangeSet().getDescription());
            assertEquals("notes5", state.getChangeSet().getNotes());
            assertEquals(4, state.getMetaHistory().size()); // did we get the old meta change too?
            assertEquals(time3, state.getMetaHistory().get(3).getDate());
            State.Changed cstate = cproject.getInitialState().getSuccessors().get(0).asChangedState();
            assertEquals("desc5", cstate.getChangeSet().getDescription());
            assertEquals("notes5", cstate.getChangeSet().getNotes());
// local state has one meta history element less than downloaded one because its oldest element
// from metaID=0 was merged         
            assertEquals(3, cstate.getMetaHistory().size());
            assertEquals(time3, cstate.getMetaHistory().get(2).getDate());
        }
        // Reverse case: the server's change is later, at time5, so desc7 wins on both sides and
        // both histories reach 5 entries.
        clock.tick();
        cproject.getInitialState().getSuccessors().get(0).cmdChangeDescriptionAndNotes(
                "desc6", "notes6");
        long time5 = clock.tick();
        project.getInitialState().getSuccessors().get(0).cmdChangeDescriptionAndNotes(
                "desc7", "notes7");
        for (int i = 0; i < 2; i++) {
            cproject.cmdSync();
            State.Changed state = project.getInitialState().getSuccessors().get(0).asChangedState();
            assertEquals("desc7", state.getChangeSet().getDescription());
            assertEquals("notes7", state.getChangeSet().getNotes());
            assertEquals(5, state.getMetaHistory().size());
            assertEquals(time5, state.getMetaHistory().get(4).getDate());
            State.Changed cstate = cproject.getInitialState().getSuccessors().get(0).asChangedState();
            assertEquals("desc7", cstate.getChangeSet().getDescription());
            assertEquals("notes7", cstate.getChangeSet().getNotes());
            assertEquals(5, cstate.getMetaHistory().size());
            assertEquals(time5, cstate.getMetaHistory().get(4).getDate());
        }
    }
    
    public void testUserNameOnDownloadedState() throws Exception {
        // A state committed by the first client and uploaded must carry the user name "user" when
        // a fresh client project downloads it.
        addClientState();
        cproject.setRemoteProject(login());
        cproject.cmdSync();
        rotateClientProject();
        cproject.setRemoteProject(login());
        cproject.cmdSync();
        State cstate = cproject.getInitialState().getSuccessors().get(0);
        assertEquals("user", cstate.getUser());
    }
    
    /**
     * Clients that connect only through their login agents get their own client IDs at their
     * first syncs, so the states they committed before both reach the server.
     */
    public void testFirstSyncThroughLoginAgent() throws Exception {
        // login() only creates the server user and rproject. The client project never gets
        // setRemoteProject, so every sync has to go through the agent.
        login();
        for (int i = 0; i < 2; i++) {
            // The second round uses a fresh client project, whose first sync also needs a client
            // ID of its own.
            if (i == 1)
                cproject = cprojectManager.cmdCreateProject("new");
            addClientState();
            cproject.setLoginAgent(new LoginAgent() {
                public RemoteProject login(Project p) {
                    return rproject;
                }
            });
            cproject.cmdSync();
        }
        assertEquals(2, project.getInitialState().getSuccessors().size());
    }
    
    /**
     * A sync over a broken connection drops the remote project, so the next one asks the login
     * agent again.
     */
    public void testSyncLogsInAgainAfterBreakdown() throws Exception {
        login();
        cproject.setRemoteProject(new SabotagedRemoteProject());
        cproject.addProjectListener(listener = new ListenerMock());
        // The server processes the sync, and then the client sees a RemoteException.
        syncRemoteException = new RemoteException();
        try {
            cproject.cmdSync();
            fail("no exception");
        }
        catch (SuperversionException e) {
        }
        // The failed sync drops the remote project and fires one disconnected event.
        assertNull(cproject.getRemoteProject());
        assertEquals(1, listener.disconnected);
        // The exception is cleared and a login agent is installed; the next sync takes its remote
        // project from the agent.
        syncRemoteException = null;
        cproject.setLoginAgent(new LoginAgent() {
            public RemoteProject login(Project p) {
                return rproject;
            }
        });
        cproject.cmdSync();
        assertSame(rproject, cproject.getRemoteProject());
    }
}
