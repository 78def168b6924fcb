package cytaren.superversion.gui;

import cytaren.superversion.SuperversionException;
import cytaren.superversion.analysis.LineChanges;
import cytaren.superversion.analysis.ReorderChanges;
import cytaren.superversion.analysis.WhitespaceChanges;
import cytaren.superversion.api.AddPatternChange;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.Data;
import cytaren.superversion.api.MergeDoneChange;
import cytaren.superversion.api.ModifyFileChange;
import cytaren.superversion.api.RenameChange;
import cytaren.superversion.api.UpdateAction;
import cytaren.superversion.api.UpdateConflict;
import cytaren.superversion.tools.BlockDiffer;
import cytaren.superversion.tools.DiffFragment;
import cytaren.superversion.tools.SuperversionUtil;
import cytaren.util.PopupMenuFactory;
import cytaren.util.SwingUtil;
import cytaren.vats.BrokenPromise;
import cytaren.vats.FulfilledPromise;
import cytaren.vats.Promise;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

import dordanex.JSortTable;

/**
 * Helpers that build the common parts of the GUI. Icons are resources under icons/ and help pages
 * resources next to this class; missing ones are left out.
 */
public class GUIUtil {
  /** Gives the action its name, tooltip and, if the icon resource exists, its icon. */
  public static Action makeAction(ActionBase action, String name, String iconPath, String tooltip) {
    action.putValue(Action.NAME, name);
    action.putValue(Action.SHORT_DESCRIPTION, tooltip);
    action.putValue(Action.SMALL_ICON, icon(iconPath));
    return action;
  }

  /** The icon at icons/path, or null. */
  private static ImageIcon icon(String path) {
    URL url = path == null ? null : GUIUtil.class.getResource("icons/" + path);
    return url == null ? null : new ImageIcon(url);
  }

  public static Font getCodeFont() {
    return Prefs.getCodeFont();
  }

  public static String formatDate(long time) {
    return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date(time));
  }

  /** One line per change, in order; a modified text file with the kind or size of its change. */
  public static Promise<List<String>> changesToString(List<Change> changes) {
    List<String> result = new ArrayList<String>();
    try {
      for (Change change : changes)
        result.add(changeToString(change));
    }
    catch(SuperversionException e) {
      // contents that can't be read, e.g. of a server that can't be reached
      return new BrokenPromise<List<String>>(e);
    }
    return new FulfilledPromise<List<String>>(result);
  }

  private static String changeToString(Change change) {
    switch (change.getType()) {
    case Change.ADD:
      return "Added file " + change.getPath();
    case Change.DELETE:
      return "Deleted file " + change.getPath();
    case Change.MODIFY:
      return "Modified file " + change.getPath() + classify(change);
    case Change.ADD_PATTERN:
      return "Added pattern " + change.getPath() + " (" + SuperversionUtil.patternTypeToString(((AddPatternChange) change).getPatternType()) + ")";
    case Change.REMOVE_PATTERN:
      return "Removed pattern " + change.getPath();
    case Change.RENAME:
      return "Renamed " + ((RenameChange) change).getOldPath() + " to " + change.getPath();
    case Change.MERGE_DONE:
      return "Merged state " + SuperversionUtil.stateToString(((MergeDoneChange) change).getMerged());
    }
    return "Changed " + change.getPath();
  }

  /** " (whitespace)", " (reordered)" or the line count like " (+2 lines)"; "" unless both versions are text. */
  private static String classify(Change change) {
    if (!(change instanceof ModifyFileChange))
      return "";
    String oldText = text(((ModifyFileChange) change).getOldContents()), newText = text(((ModifyFileChange) change).getContents());
    if (oldText == null || newText == null)
      return "";
    String result = new WhitespaceChanges().classifyChange(oldText, newText);
    if (result == null)
      result = new ReorderChanges().classifyChange(oldText, newText);
    if (result == null)
      result = new LineChanges().classifyChange(oldText, newText);
    return " (" + result + ")";
  }

  /** The contents as text, or null for none or binary data. */
  private static String text(Data data) {
    return data == null || data.isBinary() ? null : new String(data.getBytes());
  }

  static List<String> lines(String text) {
    return Arrays.asList(text.split("\r\n|\r|\n"));
  }

  /** The small title above each side of a diff. */
  public static JComponent makeInnerTitlePanel(String title) {
    JLabel label = new JLabel(title);
    label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    return label;
  }

  /** A panel with title above body. */
  public static JComponent withTitle(JComponent title, Component body) {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(BorderLayout.NORTH, title);
    panel.add(BorderLayout.CENTER, body);
    return panel;
  }

  public static JComponent withTitle(String title, Component body) {
    return withTitle(new JLabel(title), body);
  }

  public static JComponent underneathLabel(String label, JComponent field) {
    return withTitle(label, field);
  }

  public static JSortTable newSortTable() {
    return new JSortTable();
  }

  /** A table without row sorter, so view rows are model rows. */
  public static JTable newTable() {
    return new JTable();
  }

  public static JTable newTable(TableModel model) {
    return new JTable(model);
  }

  /**
   * Puts the help page below the window's contents, unless help is switched off or the page is
   * missing. Call it after the contents are complete.
   */
  public static void addHelp(RootPaneContainer window, String helpPage) {
    URL url = GUIUtil.class.getResource(helpPage);
    if (url == null || !Prefs.showHelp.get())
      return;
    try {
      JEditorPane help = new JEditorPane(url);
      help.setEditable(false);
      JScrollPane scrollPane = new JScrollPane(help);
      scrollPane.setPreferredSize(new Dimension(0, 200));
      JPanel content = new JPanel(new BorderLayout());
      content.add(BorderLayout.CENTER, window.getContentPane());
      content.add(BorderLayout.SOUTH, scrollPane);
      window.setContentPane(content);
    }
    catch(IOException e) {
      ExceptionHandler.handle(e);
    }
  }

  public static JToolBar newToolBar() {
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    return toolBar;
  }

  public static void addToToolbar(JToolBar bar, Action a) {
    bar.add(a);
  }

  /** Calls u.update() on every change of the document. */
  public static DocumentListener makeDocumentListener(final Updatable u) {
    return new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { u.update(); }
      public void removeUpdate(DocumentEvent e) { u.update(); }
      public void changedUpdate(DocumentEvent e) { u.update(); }
    };
  }

  /** A scrollable view of the whole text with line numbers and a Copy popup; binary data is not shown. */
  public static Component makeFileViewer(Data contents) {
    final String text = text(contents);
    if (text == null)
      return new JLabel("Binary file", JLabel.CENTER);
    List<String> lines = lines(text);
    DiffLineVis[] vis = new DiffLineVis[lines.size()];
    for (int i = 0; i < vis.length; i++)
      vis[i] = new DiffLineVis(i + 1, new DiffFragment[] { new DiffFragment(true, lines.get(i)) });
    FileViewer viewer = new FileViewer(vis);
    SwingUtil.setPopupMenu(viewer, new PopupMenuFactory() {
      public JPopupMenu createPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem miCopy = new JMenuItem("Copy");
        miCopy.setToolTipText("Copy file contents to clipboard");
        miCopy.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { SwingUtil.copyTextToClipboard(text); }});
        menu.add(miCopy);
        return menu;
      }
    });
    return new JScrollPane(viewer);
  }

  /** The button column of the dialogs: buttons of equal width, stacked at the top. */
  public static JPanel newButtonPanel() {
    return new JPanel(new GridLayout(0, 1, 0, 5)) {
      public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, Math.min(height, getPreferredSize().height));
      }
    };
  }

  public static void setEnabledRecursively(Component c, boolean enabled) {
    c.setEnabled(enabled);
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        setEnabledRecursively(child, enabled);
  }

  /** Sets the application icon, if there is one. */
  public static void setIcon(Frame f) {
    ImageIcon icon = icon("Application16.gif");
    if (icon != null)
      f.setIconImage(icon.getImage());
  }

  /**
   * The detail view of one change: the differences of a modified text file, the contents of an
   * added or binary file, else null.
   */
  public static Component showChangeDetail(Change change) {
    if (!(change instanceof ModifyFileChange) || ((ModifyFileChange) change).getContents() == null)
      return null;
    Data oldData = ((ModifyFileChange) change).getOldContents(), newData = ((ModifyFileChange) change).getContents();
    String oldText = text(oldData), newText = text(newData);
    if (oldText == null || newText == null)
      return makeFileViewer(newData);
    return DiffViewer.makeDiffViewer(BlockDiffer.explode(lines(oldText), lines(newText)), makeInnerTitlePanel("old"), oldData,
                                     makeInnerTitlePanel("new"), newData);
  }

  /** Every conflict has a line: the update keeps the local version. */
  public static String updateActionToString(UpdateConflict c) {
    return "Conflict, keeping local version: " + c.path;
  }

  public static String updateActionToString(UpdateAction a) {
    return (a.contents != null ? "Write " : "Delete ") + a.path;
  }

  /** A read-only, word-wrapping text that looks like a label, on the panel background. */
  public static JTextArea makeLabel(String text) {
    JTextArea label = new JTextArea(text);
    label.setEditable(false);
    label.setFocusable(false);
    label.setLineWrap(true);
    label.setWrapStyleWord(true);
    label.setFont(UIManager.getFont("Label.font"));
    label.setBackground(UIManager.getColor("Panel.background"));
    return label;
  }
}
