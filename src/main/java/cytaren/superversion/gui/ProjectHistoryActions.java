/*
 * Builds the Swing actions for a project history view and keeps their enabled flags in step with
 * the selection in a ChangeGraphPanel. The constructor creates every action and then disables all
 * of them by running the update while no panel is set. setWorkArea swaps in a panel and work area,
 * moves the selection listener from the old panel to the new one, and recomputes the flags. After
 * that, each selection change in the graph recomputes them again. The action classes are inner
 * classes that read the current panel and work area fields only when they run, and the getters
 * hand out the shared Action objects.
 */
package cytaren.superversion.gui;

import cytaren.superversion.api.State;
import cytaren.superversion.api.WorkArea;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ProjectHistoryActions {
    /**
     * Null until setWorkArea supplies a panel; while it is null, updateActionStates disables every
     * action.
     */
    private ChangeGraphPanel changeGraphPanel;
    /**
     * May be null; UpdateAction and PassiveUpdateAction return without doing anything in that
     * case.
     */
    private WorkArea workArea;
    private Application application;
    
    private Action inspectStateAction, inspectChangesAction,
        updateAction, passiveUpdateAction, exportAction, currentStateAction,
        searchAction, changeDescriptionAction, inspectAction, mergeAction,
        goToStateAction;

    /**
     * Inspection and export need any selected state. The change-set actions need a state of type
     * CHANGED. Update, passive update and merge also need the panel to accept the state through
     * canUpdateTo. Navigation and search need only a panel. Every action field is touched here, so
     * all of them must already exist.
     */
    public void updateActionStates() {
        State state = changeGraphPanel != null ? changeGraphPanel.getSelectableState() : null;
        boolean stateSelected = state != null;
        // a changed state carries a change set
        boolean changedState = stateSelected && state.getType() == State.CHANGED;

        inspectAction.setEnabled(stateSelected);
        inspectStateAction.setEnabled(stateSelected);
        inspectChangesAction.setEnabled(changedState);
        changeDescriptionAction.setEnabled(changedState);

        // stateSelected can only be true when changeGraphPanel is non-null, so canUpdateTo is
        // reached only with a panel present.
        boolean canUpdate = stateSelected && changeGraphPanel.canUpdateTo(state);
        updateAction.setEnabled(canUpdate);
        passiveUpdateAction.setEnabled(canUpdate);
        mergeAction.setEnabled(canUpdate);

        exportAction.setEnabled(stateSelected);
        currentStateAction.setEnabled(changeGraphPanel != null);
        goToStateAction.setEnabled(changeGraphPanel != null);
        searchAction.setEnabled(changeGraphPanel != null);
    }

    /**
     * Initialized as a field, so it exists before the constructor body runs and can be called
     * there; this one object is what gets added to and removed from panels.
     */
    private ChangeGraphListener actionStateListener = new ChangeGraphListener() {
        public void graphSelectionChanged() {
            updateActionStates();
        }
    };
    
    public ProjectHistoryActions(Application application) {
        this.application = application;
        inspectAction = GUIUtil.makeAction(new InspectAction(), 
                "Inspect", "Magnify16.gif", 
                "Inspect selected object (state or change set)");

        // Built from the same InspectAction class as inspectAction, so both run
        // inspectSelectedObject and differ only in label and tooltip.
        inspectStateAction = GUIUtil.makeAction(new InspectAction(), 
                "Inspect state", "Magnify16.gif", 
                "Show files contained in selected state");
        inspectChangesAction = GUIUtil.makeAction(new InspectChangesAction(), 
                "Inspect change set", "Magnify16.gif", 
                "Show changes in selected change set");
        updateAction = GUIUtil.makeAction(new UpdateAction(), 
                "Update to state...", "navigation/Back16.gif", 
                "Update work area to selected state (while preserving local changes)");
        passiveUpdateAction = GUIUtil.makeAction(new PassiveUpdateAction(), 
                "Passively update to state...", null, 
                "Passively update work area to selected state " +
                "(doesn't touch any files)");
        exportAction = GUIUtil.makeAction(new ExportAction(), 
                "Export state...", "general/Export16.gif", 
                "Export selected state as zip archive");
        currentStateAction = GUIUtil.makeAction(new CurrentStateAction(), 
                "Go to work area state", "Home16.gif",
                "Jump to work area state");
        goToStateAction = GUIUtil.makeAction(new GoToStateAction(), 
                "Go to state...", null, "Enter a state number and jump to that state");
        searchAction = GUIUtil.makeAction(new SearchAction(), "Search in history...", 
                "general/Find16.gif", "Do a fulltext search on all text files in project history");
        changeDescriptionAction = GUIUtil.makeAction(new ChangeDescriptionAction(),
                "Change description...", "DocumentDraw16.gif", 
                "Change description or notes for selected state");
        mergeAction = GUIUtil.makeAction(new MergeAction(), 
                "Merge state into work area...", null, "Merge selected state into work area");
        
        // Runs only after all actions exist; with no panel yet, this disables every action.
        actionStateListener.graphSelectionChanged();
    }
    
    /**
     * The listener is removed from the previous panel first, so that panel stops changing these
     * flags. Passing a null panel leaves no listener registered and disables every action.
     */
    public void setWorkArea(ChangeGraphPanel changeGraphPanel, WorkArea workArea) {
        if (this.changeGraphPanel != null) this.changeGraphPanel.removeChangeGraphListener(actionStateListener);
        this.changeGraphPanel = changeGraphPanel;
        this.workArea = workArea;
        actionStateListener.graphSelectionChanged();
        // Registered after the flags are recomputed, so later selection changes in the new panel
        // keep them current.
        if (changeGraphPanel != null) changeGraphPanel.addChangeGraphListener(actionStateListener);
        
        updateActionStates();
    }
    

    public class InspectAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            changeGraphPanel.inspectSelectedObject();
        }
    }

    public class InspectChangesAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            changeGraphPanel.inspectSelectedChangeSet();
        }
    }

    public class ChangeDescriptionAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            changeGraphPanel.changeStateDescription();
        }
    }

    
    /**
     * Reads getSelectedState at click time. It does nothing when no work area is set or nothing is
     * selected; otherwise it passes the parent frame, work area and state to Actions.update.
     */
    public class UpdateAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            if (workArea == null) return;
            State state = changeGraphPanel.getSelectedState();
            if (state != null) {
                Actions.update(changeGraphPanel.getParentFrame(), workArea, state);
            }
        }
    }

    /**
     * Same guards as UpdateAction, but delegates to Actions.passiveUpdate.
     */
    public class PassiveUpdateAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            if (workArea == null) return;
            State state = changeGraphPanel.getSelectedState();
            if (state != null) {
                Actions.passiveUpdate(changeGraphPanel.getParentFrame(), workArea, state);
            }
        }
    }
    
    public class ExportAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            changeGraphPanel.exportSelectedState();
        }
    }

    public class CurrentStateAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            changeGraphPanel.selectState(workArea.getCurrentState());
        }
    }
    
    public class GoToStateAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            changeGraphPanel.goToState();
        }
    }
        
    public class SearchAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            Actions.historySearch(changeGraphPanel.getParentFrame(), workArea, application);
        }
    }
    
    /**
     * Passes the selection as it is at click time. The action is enabled only while canUpdateTo
     * accepts the selectable state.
     */
    public class MergeAction extends ActionBase {
        public void actionPerformed(ActionEvent e) {
            Actions.mergeStates(changeGraphPanel.getParentFrame(), application, workArea, 
                    changeGraphPanel.getSelectedState());
        }
    }
    
    /**
     * The accessors return the shared instances, so the enabling done in updateActionStates shows
     * on every component bound to the same Action.
     */
    public Action getInspectStateAction() { return inspectStateAction; }
    public Action getInspectChangesAction() { return inspectChangesAction; }
    public Action getInspectAction() { return inspectAction; }
    public Action getChangeDescriptionAction() { return changeDescriptionAction; }
    public Action getUpdateAction() { return updateAction; }
    public Action getPassiveUpdateAction() { return passiveUpdateAction; }
    public Action getExportAction() { return exportAction; }
    public Action getCurrentStateAction() { return currentStateAction; }
    public Action getSearchAction() { return searchAction; }
    public Action getMergeAction() { return mergeAction; }
    public Action getGoToStateAction() { return goToStateAction; }
}
