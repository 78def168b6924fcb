package cytaren.superversion.impl.smyle;

import cytaren.smyle.Database;
import cytaren.superversion.IllegalProjectNameException;
import cytaren.superversion.ProjectNotFoundException;
import cytaren.superversion.SuperversionException;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.filesystem.FileSystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The project manager over the struct store. On disk each project is the directory dir/name with
 * its tables, a dbversion file and, while open, in-use.flag; the test manager keeps the tables in
 * memory. Work areas are reached through the given file system.
 */
public class SmyleImplementation implements ProjectManager {
	/** The database version this code writes; older ones are upgraded on opening. */
	static final int DB_VERSION = 95;

	/** Name of the hidden project that holds the server's own users. */
	public static final String ADMIN_PROJECT = "admin";

	private final File dir;
	final FileSystem fs;
	final Clock clock;
	/** In memory: every project's database; on disk: none. */
	private final Map<String, Database> memory = new TreeMap<String, Database>();
	private final Map<String, ProjectImpl> open = new TreeMap<String, ProjectImpl>();

	private SmyleImplementation(File dir, FileSystem fs, Clock clock) {
		this.dir = dir;
		this.fs = fs;
		this.clock = clock;
	}

	public static ProjectManager getProjectManager(File dir, FileSystem fs, Clock clock) {
		dir.mkdirs();
		return new SmyleImplementation(dir, fs, clock);
	}

	public static ProjectManager getTestProjectManager(FileSystem fs, Clock clock) {
		return new SmyleImplementation(null, fs, clock);
	}

	public synchronized Project cmdCreateProject(String name) {
		checkName(name);
		if (exists(name))
			throw new SuperversionException("Project " + name + " exists already");
		ProjectImpl project = new ProjectImpl(this, name, database(name));
		if (dir != null)
			writeVersion(name, DB_VERSION);
		project.init();
		return opened(project);
	}

	public synchronized Project openProject(String name) {
		checkName(name);
		ProjectImpl project = open.get(name);
		if (project != null)
			return project;
		if (!exists(name))
			throw new ProjectNotFoundException("No project " + name);
		project = new ProjectImpl(this, name, database(name));
		if (dir != null && readVersion(name) < DB_VERSION) {
			new Upgrade(project.db).run();
			writeVersion(name, DB_VERSION);
		}
		return opened(project);
	}

	public synchronized void cmdDeleteProject(String name) {
		checkName(name);
		if (open.containsKey(name))
			open.get(name).close();
		if (dir == null)
			memory.remove(name);
		else {
			for (File file : new File(dir, name).listFiles())
				file.delete();
			new File(dir, name).delete();
		}
	}

	public synchronized List<String> getProjectNames() {
		List<String> names = new ArrayList<String>();
		for (String name : dir == null ? memory.keySet().toArray(new String[0]) : dir.list())
			if (!name.equals(ADMIN_PROJECT) && exists(name))
				names.add(name);
		names.sort(null);
		return names;
	}

	public synchronized void close() {
		for (ProjectImpl project : new ArrayList<ProjectImpl>(open.values()))
			project.close();
	}

	/** Called by a project that closes. */
	synchronized void closed(ProjectImpl project) {
		open.remove(project.getName());
		if (dir != null)
			new File(new File(dir, project.getName()), "in-use.flag").delete();
	}

	/**
	 * Rejects names that cannot name a project directory.
	 */
	public static void checkName(String name) {
		if (name.length() == 0 || name.equals(".") || name.equals("..") || name.indexOf('/') >= 0
				|| name.indexOf('\\') >= 0 || name.indexOf(':') >= 0)
			throw new IllegalProjectNameException("Illegal project name: " + name);
	}

	private boolean exists(String name) {
		return dir == null ? memory.containsKey(name) : new File(new File(dir, name), "dbversion").exists();
	}

	private ProjectImpl opened(ProjectImpl project) {
		open.put(project.getName(), project);
		if (dir != null)
			try {
				// A flag left behind by a process that did not close does not block opening.
				new File(new File(dir, project.getName()), "in-use.flag").createNewFile();
			} catch (IOException e) {
				throw new SuperversionException(e);
			}
		return project;
	}

	private Database database(String name) {
		if (dir != null) {
			File projectDir = new File(dir, name);
			projectDir.mkdirs();
			return new Database(projectDir);
		}
		if (!memory.containsKey(name))
			memory.put(name, new Database(null));
		return memory.get(name);
	}

	private int readVersion(String name) {
		try {
			return Integer.parseInt(new String(Files.readAllBytes(new File(new File(dir, name), "dbversion").toPath())).trim());
		} catch (IOException e) {
			throw new SuperversionException(e);
		}
	}

	private void writeVersion(String name, int version) {
		try {
			Files.write(new File(new File(dir, name), "dbversion").toPath(), String.valueOf(version).getBytes());
		} catch (IOException e) {
			throw new SuperversionException(e);
		}
	}
}
