/*
 * Shows a project's history as a JTree built recursively from the initial state and rebuilt by
 * refresh, and passes each tree selection change on to the registered ChangeGraphListeners. Each
 * tree node wraps a Node that pairs its State with either a ChangeSetRef or the state itself, and
 * the getters turn the selection back into a State. Most command methods act on that selected
 * state and send any Throwable to ExceptionHandler. goToState and selectState search the tree
 * breadth-first. The constructor calls refresh, so the tree holds Nodes before it is shown.
 */
package cytaren.superversion.gui;

import cytaren.superversion.api.Project;
import cytaren.superversion.api.State;
import cytaren.superversion.api.WorkArea;
import cytaren.superversion.gui.models.ChangeSetRef;
import cytaren.superversion.tools.SuperversionUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The history of a project as a tree of states: each state's successors are its children. A
 * changed state stands for its change set (a ChangeSetRef), the initial state for itself. Labels
 * show revision, description, markers and the work area's state.
 */
public class ChangeGraphPanel extends JPanel {
    private final Application application;
    private final Project project;
    private final WorkArea workArea;
    /**
     * An empty placeholder root. The constructor's call to refresh replaces the whole model.
     */
    private final JTree tree = new JTree(new DefaultMutableTreeNode());
    private final List<ChangeGraphListener> listeners = new ArrayList<ChangeGraphListener>();

    public ChangeGraphPanel(Application application, Project project, WorkArea workArea) {
        super(new BorderLayout());
        this.application = application;
        this.project = project;
        this.workArea = workArea;
        tree.setRootVisible(true);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // Iterating over a copy lets a listener add or remove listeners during the
                // notification without a ConcurrentModificationException.
                for (ChangeGraphListener l : new ArrayList<ChangeGraphListener>(listeners))
                    l.graphSelectionChanged();
            }
        });
        add(new JScrollPane(tree));
        refresh();
    }

    /** Reads the states again, keeping the selected state selected. */
    public void refresh() {
        // The selection is read before setModel, because a new model drops it. It is restored
        // afterwards by State.equals, since the new tree holds new node objects.
        State selected = getSelectableState();
        Map<String, Integer> markers = project.getMarkerMap();
        DefaultMutableTreeNode root = node(project.getInitialState(), markers);
        tree.setModel(new javax.swing.tree.DefaultTreeModel(root));
        // getRowCount is read again on every pass, and expanding row i adds its children as the
        // following rows. The loop therefore reaches and expands every node, not just the first
        // level.
        for (int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
        if (selected != null)
            selectState(selected);
    }

    private DefaultMutableTreeNode node(State state, Map<String, Integer> markers) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new Node(state, label(state, markers)));
        for (State successor : state.getSuccessors())
            node.add(node(successor, markers));
        return node;
    }

    /**
     * For example, a changed state with description "Fix" and one marker "beta" on its ID gives
     * the printed revision, then " Fix [beta]". The initial state gets " initial state" instead of
     * a description.
     */
    private String label(State state, Map<String, Integer> markers) {
        String text = project.stateToString(state) + (state.getType() == State.CHANGED
                ? " " + state.asChangedState().getChangeSet().getDescription() : " initial state");
        // A state can carry several markers. Each one is appended in the map's iteration order.
        for (Map.Entry<String, Integer> marker : markers.entrySet())
            if (marker.getValue() == state.getID())
                text += " [" + marker.getKey() + "]";
        // When workArea is null, no label gets this suffix and canUpdateTo is always false.
        if (workArea != null && state.equals(workArea.getCurrentState()))
            text += " <- work area";
        return text;
    }

    /** A node of the tree: a changed state stands for its change set. */
    private static class Node {
        final State state;
        final Object object;
        final String label;

        Node(State state, String label) {
            this.state = state;
            // object is what getSelectedObject hands out: a ChangeSetRef for a changed state, else
            // the State itself.
            this.object = state.getType() == State.CHANGED ? new ChangeSetRef(state.asChangedState()) : state;
            this.label = label;
        }

        /**
         * JTree draws the user object's toString, so this label is the text shown for the node.
         */
        public String toString() {
            return label;
        }
    }

    /** The selected State or ChangeSetRef, or null. */
    public Object getSelectedObject() {
        TreePath path = tree.getSelectionPath();
        return path == null ? null : ((Node) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject()).object;
    }

    /** The state behind the selection, or null. */
    public State getSelectableState() {
        Object o = getSelectedObject();
        // Anything that is not a ChangeSetRef is a State or null, and the cast lets null pass
        // through.
        return o instanceof ChangeSetRef ? ((ChangeSetRef) o).getState() : (State) o;
    }

    /** The state to update or merge to, or null. */
    public State getSelectedState() {
        return getSelectableState();
    }

    public boolean canUpdateTo(State s) {
        // Updating to the state the work area already has is excluded.
        return workArea != null && !s.equals(workArea.getCurrentState());
    }

    public void addChangeGraphListener(ChangeGraphListener l) {
        listeners.add(l);
    }

    public void removeChangeGraphListener(ChangeGraphListener l) {
        listeners.remove(l);
    }

    public JFrame getParentFrame() {
        // Assumes the panel sits in a JFrame. With no window ancestor the result is null.
        return (JFrame) SwingUtilities.getWindowAncestor(this);
    }

    /** Shows the files of the selected state. */
    public void inspectSelectedObject() {
        try {
            new StateInspector(getParentFrame(), project, getSelectableState()).setVisible(true);
        } catch (Throwable t) {
            ExceptionHandler.handle(t);
        }
    }

    /** Shows the changes of the selected change set. */
    public void inspectSelectedChangeSet() {
        try {
            // With nothing selected, getSelectableState is null, and the resulting exception is
            // reported by the catch below.
            State.Changed state = getSelectableState().asChangedState();
            new StateComparisonFrame(application, "Changes in state " + project.stateToString(state), state.getPreviousState(), state,
                    state.getChangeSet().getChanges()).setVisible(true);
        } catch (Throwable t) {
            ExceptionHandler.handle(t);
        }
    }

    /** Edits description and notes of the selected state. */
    public void changeStateDescription() {
        try {
            State.Changed state = getSelectableState().asChangedState();
            JTextField description = new JTextField(state.getChangeSet().getDescription());
            JTextArea notes = new JTextArea(state.getChangeSet().getNotes(), 5, 30);
            JPanel panel = new JPanel(new BorderLayout(5, 5));
            JPanel fields = new JPanel(new GridLayout(0, 1));
            fields.add(new JLabel("Description:"));
            fields.add(description);
            fields.add(new JLabel("Notes:"));
            panel.add("North", fields);
            panel.add("Center", new JScrollPane(notes));
            // The command runs only on OK, even when both texts are unchanged. Cancel or closing
            // the dialog leaves the change set as it was.
            if (JOptionPane.showConfirmDialog(getParentFrame(), panel, "Change description of " + project.stateToString(state),
                    JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
                state.cmdChangeDescriptionAndNotes(description.getText(), notes.getText());
        } catch (Throwable t) {
            ExceptionHandler.handle(t);
        }
    }

    /** Saves the files of the selected state as a zip archive. */
    public void exportSelectedState() {
        try {
            State state = getSelectableState();
            JFileChooser chooser = new JFileChooser();
            // The suggested name joins the project name and the revision. A project "demo" at a
            // revision printed as 1.2 gives "demo-1.2.zip".
            chooser.setSelectedFile(new File(project.getName() + "-" + SuperversionUtil.stateToString(state) + ".zip"));
            if (chooser.showSaveDialog(getParentFrame()) == JFileChooser.APPROVE_OPTION)
                SuperversionUtil.exportState(state, chooser.getSelectedFile());
        } catch (Throwable t) {
            ExceptionHandler.handle(t);
        }
    }

    /** Asks for a revision such as 3.14 and selects that state. */
    public void goToState() {
        // showInputDialog returns null on cancel, which is ignored. The input is trimmed before
        // matching, but the message repeats it untrimmed.
        String revision = JOptionPane.showInputDialog(getParentFrame(), "State (for example 1.2):");
        if (revision != null && !selectState(revision.trim()))
            JOptionPane.showMessageDialog(getParentFrame(), "There is no state " + revision);
    }

    /**
     * Matches the exact printed revision string, so "1.2" does not match a state printed
     * differently.
     */
    private boolean selectState(final String revision) {
        return select(new Predicate<State>() {
            public boolean test(State s) {
                return SuperversionUtil.stateToString(s).equals(revision);
            }
        });
    }

    /** Selects s and scrolls it into view. */
    public void selectState(final State s) {
        // The result is ignored: if s is no longer in the tree, for example after a refresh, the
        // selection stays as it was.
        select(new Predicate<State>() {
            public boolean test(State other) {
                return s.equals(other);
            }
        });
    }

    private boolean select(Predicate<State> wanted) {
        // Breadth-first order means the first match nearest the root wins if several nodes satisfy
        // the predicate.
        Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (wanted.test(((Node) node.getUserObject()).state)) {
                TreePath path = new TreePath(node.getPath());
                // Setting the selection fires the tree selection listener, so the
                // ChangeGraphListeners are notified here as well.
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
                return true;
            }
        }
        return false;
    }
}
