/*
 * Opens a window that lists the files of one state on the left and shows the selected file's
 * contents on the right, with an export action in a toolbar and a popup menu. The state is turned
 * into a Directory once. Table rows are paths in that directory, and both the viewer and the
 * export look files up by those paths. Each selection change rebuilds the viewer and recomputes
 * whether export is enabled.
 */
package cytaren.superversion.gui;

import cytaren.superversion.api.Project;
import cytaren.superversion.api.State;
import cytaren.superversion.filesystem.Directory;
import cytaren.superversion.filesystem.File;
import cytaren.superversion.gui.models.DirectoryTableModel;
import cytaren.util.PopupMenuFactory;
import cytaren.util.ScalingSplitPane;
import cytaren.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StateInspector extends JFrame {
	ScalingSplitPane splitPane = new ScalingSplitPane(ScalingSplitPane.HORIZONTAL_SPLIT);

    private Action exportAction;
    
    private JTable table;
    private DirectoryTableModel model;
    /**
     * Directory view of the inspected state; the same object resolves paths for viewing and for
     * exporting.
     */
    private Directory dir;
	
	public StateInspector(Window parent, Project project, State state) {
		super("State Inspector: " + project.stateToString(state));
		setSize(700,500);

        SwingUtil.centerInParent(this, parent);
	    
		dir = state.asDirectory();
		model = new DirectoryTableModel(dir);
		table = GUIUtil.newTable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		final JPanel filePanel = new JPanel(new BorderLayout());

		splitPane.setLeftComponent(new JScrollPane(table));
		splitPane.setRightComponent(filePanel);
		splitPane.setDividerLocationLater(0.3);

		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent evt) {
                        if (evt.getValueIsAdjusting()) return;
                        
						filePanel.removeAll();
						int row = table.getSelectedRow();
						if (row >= 0) {
						    // The row index picks a path from the model's list, which is then
						    // resolved against dir.
						    String path = model.getList().get(row);
						    File file = dir.getFile(path);
						    try {
						        filePanel.add("Center", GUIUtil.makeFileViewer(file.getContents()));
						    }
						    catch (Throwable e) {
	                            ExceptionHandler.handle(e);
	                        }
						}
                        filePanel.validate();
						filePanel.repaint();
                        // Runs on every final selection change, including deselection, so export
                        // availability follows the selection.
                        updateActionStates();
					}
				});
		
		// Created after the listener is registered but before the first updateActionStates call,
		// which dereferences it.
		exportAction = GUIUtil.makeAction(new ExportAction(), 
				"Export file...", "general/Export16.gif", "Save selected file in a place of your choice");
		
		updateActionStates();
		
        SwingUtil.setPopupMenu(table, new PopupMenuFactory() {
            public JPopupMenu createPopupMenu() {
                JPopupMenu popup = new JPopupMenu();
                popup.add(exportAction);
                return popup;
            }
        });
		
		getContentPane().add("Center", splitPane);
		
		JToolBar toolBar = GUIUtil.newToolBar();
		GUIUtil.addToToolbar(toolBar, exportAction);
		
		getContentPane().add("North", toolBar);
	}
    
    private void updateActionStates() {
        exportAction.setEnabled(canExportFile());
    }
    
    class ExportAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            exportFile();
        }
    }

    /**
     * True as soon as any row is selected.
     */
    private boolean canExportFile() {
        if (table.getSelectedRowCount() == 0) return false; 
        return true;
    }

    private void exportFile() {
        // Guarded so getSelectedRow is never -1 when it is used as a list index.
        if (canExportFile()) {
            String path = model.getList().get(table.getSelectedRow());
            Actions.exportFile(this, dir, path);
        }
    }
}
