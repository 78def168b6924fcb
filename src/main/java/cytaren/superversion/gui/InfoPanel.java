/*
 * Shows a text summary of a selected project state or change set, with a loading message first.
 * Every text goes through setContents(Promise), which puts the promise in a shared PromiseHolder
 * and, once it resolves, writes either the string or the failure's toString() into the view.
 * Change-set text is built from the asynchronously formatted change list plus the edit history of
 * the set's description and notes.
 */
package cytaren.superversion.gui;

import cytaren.superversion.api.ChangeSet;
import cytaren.superversion.api.MetaChange;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.State;
import cytaren.superversion.gui.models.ChangeSetRef;
import cytaren.superversion.tools.SuperversionUtil;
import cytaren.util.StringUtil;
import cytaren.vats.FulfilledPromise;
import cytaren.vats.Function;
import cytaren.vats.Promise;
import cytaren.vats.PromiseHolder;
import cytaren.vats.PromiseListener;

import java.util.List;

class InfoPanel extends TextView {
  PromiseHolder<String> textPromise = new PromiseHolder<String>();

  public InfoPanel() {
    showNothing();
  }

  public void showLoading() {
    setContents("Loading...");
  }

  public void setContents(String text) {
    setContents(new FulfilledPromise(text));
  }

  void setContentsImpl(String text) {
    super.setContents(text);
  }

  void setContents(Promise<String> text) {
    textPromise.setPromise(text);

    // A broken promise shows the exception text rather than leaving the previous contents in
    // place.
    textPromise.whenResolved(new PromiseListener<String>() {
        public void fulfilled(String s) { setContentsImpl(s); }
        public void broken(Throwable throwable) { setContentsImpl(throwable.toString()); }
      });
  }

  public void showObject(final Project project, Object object) {
    // showLoading is called for every object, including ones that end in showNothing.
    showLoading();
    if (object instanceof ChangeSetRef)
      showChangeSet(project, (ChangeSetRef)object);
    else if (object instanceof State)
      showState(project, (State)object);
    else
      showNothing();
  }

  void showState(Project project, State state) {
    String s = SuperversionUtil.stateToString(state);

    // The "(preliminary id!)" note is added only when the project's rendering of the state differs
    // from the generic one.
    String text = "Project state " + s + (project.stateToString(state).equals(s) ? "" : " (preliminary id!)") +
      ", recorded " + GUIUtil.formatDate(state.getDate());
    if (state.getUser() != null)
      text += " by " + state.getUser();
    setContents(wrap(text));
  }

  void showChangeSet(final Project project, final ChangeSetRef changeSetRef) {
    final ChangeSet changeSet = changeSetRef.getChangeSet();

    Promise<List<String>> changes = GUIUtil.changesToString(changeSet.getChanges());

    setContents(changes.applyQ(new Function<List<String>, String>() {
        public String get(List<String> changeTexts) {
          StringBuffer metaHistory = new StringBuffer();
          List<MetaChange> history = changeSetRef.getState().getMetaHistory();
        
          // Walks the meta history from its last entry to its first, adding a line only for a
          // field that the entry actually changed.
          for (int i = history.size() - 1; i >= 0; i--) {
            MetaChange mc = history.get(i);

            if (!mc.getOldDescription().equals(mc.getNewDescription()))
              metaHistory.append("Description before " + GUIUtil.formatDate(mc.getDate()) + ": <b>" + mc.getOldDescription() + "</b><br>");
            if (!mc.getOldNotes().equals(mc.getNewNotes()))
              metaHistory.append("Notes before " + GUIUtil.formatDate(mc.getDate()) + ": <b>" + mc.getOldNotes() + "</b><br>");
          }

          // Only the header and the history are wrapped; the change lines are joined with <br>
          // between them. The count reads "1 change:" or, for example, "3 changes:", and the notes
          // line is skipped when the notes are empty.
          return
            wrap("Change set for state " + project.stateToString(changeSetRef.getState()) + "<br>" +
                 "Description: <b>" + changeSet.getDescription() + "</b><br>" +
                 (changeSet.getNotes().length() != 0 ? "Notes: " + changeSet.getNotes() + "<br><br>" : "") +
                 (changeSet.getChanges().size() == 1 ? "1 change" : changeSet.getChanges().size() + " changes") + ":") +
            StringUtil.join(changeTexts, "<br>") +
            (metaHistory.length() == 0 ? "" : "<br>" + wrap(metaHistory.toString()));
        }
      }));
  }
}
