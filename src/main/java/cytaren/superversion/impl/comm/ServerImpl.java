package cytaren.superversion.impl.comm;

import cytaren.superversion.LoginException;
import cytaren.superversion.ProjectNotFoundException;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.UserTypes;
import cytaren.superversion.api.comm.RemoteProject;
import cytaren.superversion.api.comm.Server;
import cytaren.superversion.api.comm.Server01;
import cytaren.superversion.api.comm.ServerAdmin;
import cytaren.superversion.filesystem.RealFileSystem;
import cytaren.superversion.impl.smyle.SmyleImplementation;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

/**
 * The server: hands out sessions with its projects to users who log in, and administration to its
 * administrators, whose accounts live in the hidden project "admin".
 */
public class ServerImpl extends UnicastRemoteObject implements Server, Server01 {
	/** The port of the RMI registry the server binds itself in. */
	public static final int REGISTRY_PORT = Registry.REGISTRY_PORT;

	/** The name the server is bound under by main, and looked up under by clients. */
	public static final String BINDING_NAME = "server";

	/** The port the server and its sessions are exported on; 0 lets the system choose. */
	static int port;

	private static Registry registry;

	private ProjectManager projectManager;

	/** The administration sessions not yet closed; they share the admin project, closed with the last. */
	private int adminSessions;

	public ServerImpl() throws RemoteException {
		super(port);
	}

	public static void setPort(int port) {
		ServerImpl.port = port;
	}

	public void setProjectManager(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}

	/** Binds the server in the registry of this machine, which is started if this program has none. */
	public void bind(String name) throws RemoteException {
		synchronized (ServerImpl.class) {
			if (registry == null)
				registry = LocateRegistry.createRegistry(REGISTRY_PORT);
		}
		registry.rebind(name, this);
	}

	public Server01 getVersion01() {
		return this;
	}

	public List<String> getProjectNames() {
		return projectManager.getProjectNames();
	}

	public RemoteProject login(String projectName, String user, String password) throws RemoteException {
		Project project = projectManager.openProject(projectName);
		project.checkLogin(user, password);
		return new RemoteProjectImpl(projectManager, project, user);
	}

	public synchronized ServerAdmin loginToAdmin(String user, String password) throws RemoteException {
		Project admin;
		try {
			admin = projectManager.openProject(SmyleImplementation.ADMIN_PROJECT);
		} catch (ProjectNotFoundException e) {
			admin = projectManager.cmdCreateProject(SmyleImplementation.ADMIN_PROJECT);
		}
		if (admin.checkLogin(user, password) != UserTypes.ADMIN)
			throw new LoginException("Not an administrator: " + user);
		adminSessions++;
		return new ServerAdminImpl(this, projectManager, admin);
	}

	/** Called by an administration session that ends. */
	synchronized void adminClosed(Project admin) {
		if (--adminSessions == 0)
			admin.close();
	}

	/** Serves the projects of the database directory given as argument. */
	public static void main(String[] args) throws Exception {
		ServerImpl server = new ServerImpl();
		server.setProjectManager(SmyleImplementation.getProjectManager(new File(args[0]), new RealFileSystem(), new Clock() {
			public long getTime() {
				return System.currentTimeMillis();
			}
		}));
		server.bind(BINDING_NAME);
		System.out.println("Server bound as " + BINDING_NAME + " in the registry on port " + REGISTRY_PORT);
	}
}
