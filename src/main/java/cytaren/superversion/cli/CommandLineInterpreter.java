/*
 * Reads standard input line by line, splits each line on whitespace and runs it as one command
 * against a project manager opened on the database directory named by the first argument. The
 * selected project is kept in a field between commands, so checkout needs an earlier project
 * command. A SuperversionException, SyntaxException included, is printed and reading goes on; any
 * other exception ends main without reaching the close of the manager.
 */
package cytaren.superversion.cli;

import cytaren.superversion.SuperversionException;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.filesystem.RealFileSystem;
import cytaren.superversion.impl.smyle.SmyleImplementation;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Runs commands on the projects of a database: projects, project &lt;name&gt;, checkout &lt;path&gt;.
 */
public class CommandLineInterpreter {
	private final ProjectManager projectManager;
	private final String databaseLabel;
	/**
	 * Null until a project command has run; checkout refuses to run while it is null.
	 */
	private Project project;

	public CommandLineInterpreter(ProjectManager projectManager, String databaseLabel) {
		this.projectManager = projectManager;
		this.databaseLabel = databaseLabel;
	}

	/** Runs one command and returns what it prints. */
	public String execute(String... args) {
		// args needs at least one word; main never passes an empty array, since it skips blank
		// lines and splitting a trimmed non-blank line always yields a first word.
		if (args[0].equals("projects")) {
			StringBuilder sb = new StringBuilder("Database: " + databaseLabel + "\nProjects:\n");
			for (String name : projectManager.getProjectNames())
				sb.append("  ").append(name).append('\n');
			return sb.toString();
		}
		// A known command with the wrong number of words falls through to the unknown-command
		// error, e.g. "project" alone or "checkout a b".
		if (args[0].equals("project") && args.length == 2) {
			project = projectManager.openProject(args[1]);
			return "Selected project: " + args[1];
		}
		if (args[0].equals("checkout") && args.length == 2) {
			if (project == null)
				throw new SyntaxException("No project selected");
			project.cmdCheckout(args[1]);
			return "Checked out into " + args[1];
		}
		throw new SyntaxException("Unknown command: " + args[0]);
	}

	/** Reads one command per line from standard input; the argument is the database directory. */
	public static void main(String[] args) throws Exception {
		ProjectManager pm = SmyleImplementation.getProjectManager(new File(args[0]), new RealFileSystem(), new Clock() {
			public long getTime() {
				return System.currentTimeMillis();
			}
		});
		CommandLineInterpreter cli = new CommandLineInterpreter(pm, args[0]);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().length() == 0)
				continue;
			try {
				System.out.println(cli.execute(line.trim().split("\\s+")));
			} catch (SuperversionException e) {
				System.out.println(e.getMessage());
			}
		}
		// Reached only at the end of input, after every command line has been handled.
		pm.close();
	}
}
