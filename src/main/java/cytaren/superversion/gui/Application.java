/*
 * Drives the Swing client. main calls SwingVat.init and builds the window on the event thread;
 * start then opens the database directory kept in preferences (asking for it only once) and picks
 * a project. openProject attaches the project listener and the login agent, then checks out a work
 * area or shows the project's first one. showProject builds the history graph and wires its
 * selection to the info panel and the history actions, while refresh rebuilds the file list by
 * merging a scan of the work area with its detected changes. The commands defined here run through
 * Command, which passes any throwable to ExceptionHandler. Project events are turned into refresh
 * calls on the event thread.
 */
package cytaren.superversion.gui;

import cytaren.superversion.SuperversionException;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.Clock;
import cytaren.superversion.api.LoginAgent;
import cytaren.superversion.api.MarkerConflict;
import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.ProjectListener;
import cytaren.superversion.api.ProjectManager;
import cytaren.superversion.api.State;
import cytaren.superversion.api.SyncResult;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.api.comm.RemoteProject;
import cytaren.superversion.api.comm.Server;
import cytaren.superversion.filesystem.FileSystem;
import cytaren.superversion.filesystem.RealFileSystem;
import cytaren.superversion.gui.dialogs.PatternDialog;
import cytaren.superversion.gui.dialogs.PatternsDialog;
import cytaren.superversion.gui.dialogs.RemoteCheckout;
import cytaren.superversion.impl.comm.ServerImpl;
import cytaren.superversion.impl.smyle.SmyleImplementation;
import cytaren.superversion.tools.Pattern;
import cytaren.superversion.tools.Scanner;
import cytaren.vats.RMIVat;
import cytaren.vats.SwingVat;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The main window of the client: the work area of the open project with its changed files, the
 * project's history with details of the selected state or change set, and the log.
 */
public class Application extends JFrame {
	/**
	 * Its thread is started in the constructor; wrapRMI registers remote objects with it, and
	 * getRMIVat hands it out.
	 */
	private final RMIVat rmiVat = new RMIVat("RMI");
	/**
	 * The project manager made in start and the scan in refresh both use this same file system.
	 */
	private final FileSystem fs = new RealFileSystem();
	private ProjectManager projectManager;
	/**
	 * Null until openProject has run.
	 */
	private Project project;
	/**
	 * Stays null if the project has no work area and the user cancels the checkout directory
	 * dialog.
	 */
	private WorkArea workArea;
	/**
	 * Null until the first showProject; refresh, selectState and setMarker dereference it.
	 */
	private ChangeGraphPanel graph;
	private final InfoPanel info = new InfoPanel();
	private final LogView log = new LogView();
	private final ProjectHistoryActions historyActions = new ProjectHistoryActions(this);
	private final JLabel workAreaLabel = new JLabel();
	private final JList<FileEntry> files = new JList<FileEntry>();
	private final JSplitPane historySplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	/**
	 * Kept as a field so showProject can enable it only for remote projects and openProject can
	 * invoke it directly.
	 */
	private final Action syncAction = new Command("Sync with server") { void run() { sync(); }};

	/** Keeps the window up to date with the project. */
	private final ProjectListener listener = new ProjectListener() {
		public void projectChanged() {
			// The refresh is queued on the Swing event thread instead of running in the caller's
			// thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
		}

		public void markersMoved() {
			// Moved markers are handled by the same full refresh.
			projectChanged();
		}

		public void connected() {
		}

		public void disconnected() {
			log.log("Connection to the server lost\n");
		}
	};

	/** Asks for user name and password and logs in to the project's server. */
	private final LoginAgent loginAgent = new LoginAgent() {
		// Returns null when the user cancels. The typed user name is stored with cmdSetRemoteUser
		// only after the server lookup succeeds and before login is tried, so a failed login still
		// leaves the name stored.
		public RemoteProject login(Project p) {
			// Prefills the user name last stored for this project, or leaves the field empty if
			// there is none.
			JTextField user = new JTextField(p.getRemoteUser() == null ? "" : p.getRemoteUser());
			JPasswordField password = new JPasswordField();
			JPanel panel = new JPanel(new GridLayout(0, 1));
			panel.add(new JLabel("User:"));
			panel.add(user);
			panel.add(new JLabel("Password:"));
			panel.add(password);
			if (JOptionPane.showConfirmDialog(Application.this, panel, "Log in to " + p.getRemoteProjectName() + "@" + p.getServerName(),
					JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
				return null;
			try {
				// Uses the same registry address as Actions.connectToServer_promise: the project's
				// server host, ServerImpl.REGISTRY_PORT and ServerImpl.BINDING_NAME.
				Server server = (Server) Naming.lookup("//" + p.getServerName() + ":" + ServerImpl.REGISTRY_PORT + "/" + ServerImpl.BINDING_NAME);
				p.cmdSetRemoteUser(user.getText());
				return server.getVersion01().login(p.getRemoteProjectName(), user.getText(), new String(password.getPassword()));
			} catch (Exception e) {
				// shown once, by the command that needed the connection
				throw new SuperversionException(e);
			}
		}
	};

	/** A file of the work area with its change, if any. */
	private static class FileEntry {
		final String path;
		final Change change;

		FileEntry(String path, Change change) {
			this.path = path;
			this.change = change;
		}

		public String toString() {
			// Prefixes a letter from "NDM", picked by the change type clamped to 2, followed by a
			// space: type 0 gives N, 1 gives D, and 2 or more gives M. Unchanged files get two
			// spaces instead, so all paths line up.
			return (change == null ? "  " : "NDM".charAt(Math.min(change.getType(), 2)) + " ") + path;
		}
	}

	public Application() {
		super("Version control");
		// Closing the window runs exit(), so the project manager is closed before the VM ends.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		// Sends the exceptions shown by ExceptionHandler into this window's log pane.
		ExceptionHandler.setLogStream(log.getLogStream());
		rmiVat.startThread();

		JMenuBar menus = new JMenuBar();
		menus.add(menu("Project", new Command("New project...") { void run() { newProject(); }},
				new Command("Open project...") { void run() { chooseProject(); }},
				new Command("Check out remote project...") { void run() { RemoteCheckout.show(Application.this, projectManager, Application.this); }},
				syncAction, new Command("Exit") { void run() { exit(); }}));
		menus.add(menu("Work area", new Command("Check out into directory...") { void run() { checkout(); }},
				new Command("Rescan") { void run() { refresh(); }}, new Command("Commit...") { void run() { commit(); }},
				new Command("File type patterns...") {
					void run() {
						new PatternsDialog(Application.this, workArea, Application.this).setVisible(true);
						refresh();
					}
				}, new Command("Pattern for selected file...") { void run() { patternForSelectedFile(); }},
				new Command("History of selected file...") {
					void run() {
						// selectedPath throws a SuperversionException when no file is selected,
						// and Command shows it.
						new FileHistoryFrame(workArea, selectedPath(), workArea.getFileHistory(selectedPath())).setVisible(true);
					}
				}));
		ProjectHistoryActions h = historyActions;
		menus.add(menu("History", h.getInspectAction(), h.getInspectStateAction(), h.getInspectChangesAction(), h.getChangeDescriptionAction(),
				h.getUpdateAction(), h.getPassiveUpdateAction(), h.getMergeAction(), h.getExportAction(), h.getCurrentStateAction(),
				h.getGoToStateAction(), h.getSearchAction()));
		menus.add(menu("Markers", new Command("Set marker on selected state...") { void run() { setMarker(); }},
				new Command("Delete marker...") {
					void run() {
						String name = chooseMarker("Delete marker");
						if (name != null)
							project.cmdDeleteMarker(name);
					}
				}, new Command("Marker history...") {
					void run() {
						String name = chooseMarker("Marker history");
						if (name != null)
							new MarkerHistoryFrame(project, name).setVisible(true);
					}
				}));
		setJMenuBar(menus);

		JToolBar toolBar = GUIUtil.newToolBar();
		// The toolbar adds the same action objects as the History menu, so a change to an action's
		// enabled state shows in both places.
		for (Action a : new Action[] { h.getInspectAction(), h.getInspectChangesAction(), h.getUpdateAction(), h.getCurrentStateAction(),
				h.getSearchAction() })
			GUIUtil.addToToolbar(toolBar, a);

		JPanel workAreaPanel = new JPanel(new BorderLayout(5, 5));
		workAreaPanel.add("North", workAreaLabel);
		workAreaPanel.add("Center", new JScrollPane(files));
		JPanel buttons = GUIUtil.newButtonPanel();
		buttons.add(new JButton(new Command("Rescan") { void run() { refresh(); }}));
		buttons.add(new JButton(new Command("Commit...") { void run() { commit(); }}));
		workAreaPanel.add("South", buttons);

		// The top of this split stays empty until showProject puts the graph there.
		historySplit.setBottomComponent(info);
		historySplit.setResizeWeight(0.6);
		JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, workAreaPanel, historySplit);
		main.setResizeWeight(0.4);
		JSplitPane all = new JSplitPane(JSplitPane.VERTICAL_SPLIT, main, log);
		all.setResizeWeight(0.8);
		getContentPane().add("North", toolBar);
		getContentPane().add("Center", all);
		setSize(1000, 700);
	}

	private static JMenu menu(String name, Action... actions) {
		JMenu menu = new JMenu(name);
		for (Action a : actions)
			menu.add(a);
		return menu;
	}

	/** An action that reports its errors. */
	private abstract static class Command extends ActionBase {
		Command(String name) {
			putValue(NAME, name);
		}

		abstract void run();

		public void actionPerformed(ActionEvent e) {
			try {
				run();
			} catch (Throwable t) {
				ExceptionHandler.handle(t);
			}
		}
	}

	/** The vat whose thread makes the blocking calls to servers. */
	public RMIVat getRMIVat() {
		return rmiVat;
	}

	/** A far reference to a remote object: its calls run on the RMI vat and answer with promises. */
	public Object wrapRMI(Object remote) {
		return rmiVat.addObject(remote);
	}

	/** Opens the database (its directory asked for once), then the most recent project or a new one. */
	void start() {
		String dir = Prefs.getDatabaseDirectory();
		// The database directory is asked for only while the preferences hold none; cancelling
		// that first dialog ends the program.
		if (dir == null) {
			dir = chooseDirectory("Choose the directory for the database of your projects");
			if (dir == null)
				System.exit(0);
			Prefs.setDatabaseDirectory(dir);
		}
		projectManager = SmyleImplementation.getProjectManager(new File(dir), fs, new Clock() {
			public long getTime() {
				return System.currentTimeMillis();
			}
		});
		setVisible(true);
		String recent = Prefs.getMostRecentProject();
		try {
			// Order of choice: the most recent project if it still exists, otherwise a new project
			// if the database has none, otherwise a list of the existing ones.
			if (recent != null && projectManager.getProjectNames().contains(recent))
				openProject(projectManager.openProject(recent));
			else if (projectManager.getProjectNames().isEmpty())
				newProject();
			else
				chooseProject();
		} catch (Throwable t) {
			ExceptionHandler.handle(t);
		}
	}

	/** Shows a project in the main window, with its first work area (checked out if it has none). */
	public void openProject(Project project) {
		// Detaches the listener from the previous project, so that project's events stop
		// refreshing this window.
		if (this.project != null)
			this.project.removeProjectListener(listener);
		this.project = project;
		project.addProjectListener(listener);
		project.setLoginAgent(loginAgent);
		Prefs.setMostRecentProject(project.getName());
		// Only work area 0 is shown, even when the project has several.
		workArea = project.getWorkAreas().isEmpty() ? null : project.getWorkArea(0);
		// a project checked out of a server fetches the server's states before its work area is made
		if (workArea == null && project.isRemoteEnabled() && project.getClientID() == 0)
			syncAction.actionPerformed(null);
		// If the user cancels the checkout directory dialog, checkout still calls showProject with
		// workArea null, and the history is shown without a work area.
		if (workArea == null)
			checkout();
		else
			showProject();
	}

	private void showProject() {
		setTitle(project.getName() + (project.isRemoteEnabled() ? " (" + project.getRemoteProjectName() + "@" + project.getServerName() + ")" : ""));
		syncAction.setEnabled(project.isRemoteEnabled());
		// A new graph is built on each call. The listener below reads the graph field when the
		// selection changes, so it always uses the current graph.
		graph = new ChangeGraphPanel(this, project, workArea);
		graph.addChangeGraphListener(new ChangeGraphListener() {
			public void graphSelectionChanged() {
				info.showObject(project, graph.getSelectedObject());
			}
		});
		// With no work area, the history actions get no graph either.
		historyActions.setWorkArea(workArea == null ? null : graph, workArea);
		historySplit.setTopComponent(graph);
		refresh();
		if (workArea != null)
			graph.selectState(workArea.getCurrentState());
	}

	/** Brings the main window to the front with state selected in the history. */
	public void selectState(State state) {
		toFront();
		// Needs a shown project, since graph is null before the first showProject.
		graph.selectState(state);
	}

	/** Reads the history and the work area's files again. */
	private void refresh() {
		graph.refresh();
		List<FileEntry> entries = new ArrayList<FileEntry>();
		if (workArea != null) {
			workAreaLabel.setText("Work area " + workArea.getPath() + " at state " + project.stateToString(workArea.getCurrentState()));
			// Keyed by path in a TreeMap; a later change for the same path replaces an earlier
			// one.
			Map<String, Change> changes = new TreeMap<String, Change>();
			for (Change change : workArea.findFileChanges())
				changes.put(change.getPath(), change);
			// Each scanned file gets an entry, and its change is taken out of the map when
			// matched. The changes left over are for paths the scan did not find and are appended
			// after the scanned files; e.g. a change for a removed "a.txt" shows at the end of the
			// list.
			for (String path : new Scanner(null).collectFilePaths(fs.getDirectory(workArea.getPath())))
				entries.add(new FileEntry(path, changes.remove(path)));
			for (Change deleted : changes.values())
				entries.add(new FileEntry(deleted.getPath(), deleted));
		}
		files.setListData(entries.toArray(new FileEntry[0]));
	}

	private String chooseDirectory(String title) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getPath() : null;
	}

	private void newProject() {
		String name = JOptionPane.showInputDialog(this, "Name of the new project:");
		// Cancel gives null and nothing happens; the name is trimmed, and an empty result is
		// passed on as it is.
		if (name != null)
			openProject(projectManager.cmdCreateProject(name.trim()));
	}

	private void chooseProject() {
		Object name = JOptionPane.showInputDialog(this, "Project:", "Open project", JOptionPane.QUESTION_MESSAGE, null,
				projectManager.getProjectNames().toArray(), null);
		if (name != null)
			openProject(projectManager.openProject((String) name));
	}

	/** Checks the project out into a directory the user chooses and shows that work area. */
	private void checkout() {
		String dir = chooseDirectory("Choose the work area directory for project " + project.getName());
		// On cancel, workArea keeps its previous value.
		if (dir != null)
			workArea = project.cmdCheckout(dir);
		showProject();
	}

	/** Commits the selected changed files, or all of them, with a description. */
	private void commit() {
		List<Change> changes = new ArrayList<Change>();
		// With nothing selected, every listed file is taken. Entries without a change are skipped
		// either way, so the count shown in the dialog can be zero.
		for (FileEntry entry : files.getSelectedValuesList().isEmpty() ? getEntries() : files.getSelectedValuesList())
			if (entry.change != null)
				changes.add(entry.change);
		JTextField description = new JTextField();
		JTextArea notes = new JTextArea(5, 30);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.add("North", GUIUtil.underneathLabel("Description (" + changes.size() + " changes):", description));
		panel.add("Center", GUIUtil.withTitle("Notes:", new JScrollPane(notes)));
		if (JOptionPane.showConfirmDialog(this, panel, "Commit", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		// The changes are added first, then the description is set, then the commit is made. The
		// log line and the graph selection read the current state only after the commit.
		workArea.cmdAddChanges(changes);
		workArea.cmdSetDescription(description.getText(), notes.getText());
		workArea.cmdCommit();
		log.log("Committed state " + project.stateToString(workArea.getCurrentState()) + "\n");
		refresh();
		graph.selectState(workArea.getCurrentState());
	}

	private List<FileEntry> getEntries() {
		List<FileEntry> entries = new ArrayList<FileEntry>();
		for (int i = 0; i < files.getModel().getSize(); i++)
			entries.add(files.getModel().getElementAt(i));
		return entries;
	}

	private String selectedPath() {
		if (files.getSelectedValue() == null)
			throw new SuperversionException("Select a file of the work area first");
		return files.getSelectedValue().path;
	}

	private void patternForSelectedFile() {
		PatternDialog dialog = new PatternDialog(this, "Pattern for this file", workArea, selectedPath(), PatternTypes.IGNORE, true, true);
		dialog.setVisible(true);
		if (dialog.isOK()) {
			List<Pattern> patterns = new ArrayList<Pattern>(workArea.getPatterns());
			// The new pattern is inserted at the front of a copy of the existing list, and the
			// whole list is then set again.
			patterns.add(0, new Pattern(dialog.getPath(), dialog.getPatternType()));
			workArea.cmdSetPatterns(patterns);
			refresh();
		}
	}

	private void sync() {
		SyncResult r = project.cmdSync();
		log.log("Synced: " + r.getStatesDownloaded() + " states down, " + r.getStatesUploaded() + " up; markers "
				+ r.getMarkerSyncResult().getNumDownloaded() + " down, " + r.getMarkerSyncResult().getNumUploaded() + " up\n");
		// Each marker conflict is only logged, with "deleted" shown for a side that removed the
		// marker.
		for (MarkerConflict c : r.getMarkerSyncResult().getConflicts())
			log.log("Marker " + c.getName() + " was changed here (" + (c.isDeletedLocally() ? "deleted" : c.getLocalState())
					+ ") and on the server (" + (c.isDeletedRemotely() ? "deleted" : c.getRemoteState()) + "); both kept their own\n");
		// sync can run from openProject before any graph exists, so the refresh is skipped in that
		// case.
		if (graph != null)
			refresh();
	}

	private void setMarker() {
		// May be null; then no dialog is shown and no marker is set.
		State state = graph.getSelectableState();
		JComboBox<String> names = new JComboBox<String>(project.getMarkerMap().keySet().toArray(new String[0]));
		// The text in the editor is used, so a new marker name can be typed as well as an existing
		// one chosen.
		names.setEditable(true);
		if (state != null && JOptionPane.showConfirmDialog(this, names, "Marker for state " + project.stateToString(state),
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
			project.cmdSetMarker(String.valueOf(names.getEditor().getItem()).trim(), state);
	}

	/** The marker the user chooses, or null. */
	private String chooseMarker(String title) {
		// Null when the user cancels or when the project has no markers to choose from.
		return (String) JOptionPane.showInputDialog(this, "Marker:", title, JOptionPane.QUESTION_MESSAGE, null,
				project.getMarkerMap().keySet().toArray(), null);
	}

	private void exit() {
		// Null if exit runs before start has created the manager.
		if (projectManager != null)
			projectManager.close();
		System.exit(0);
	}

	public static void main(String[] args) {
		// SwingVat.init runs before any window exists, and the window is built and started on the
		// event thread.
		SwingVat.init();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Application().start();
			}
		});
	}
}
