/*
 * Stores user settings in a java.util.prefs Preferences node, under string keys built from fixed
 * prefixes, class names, column names and indexes. Getters pass a default, so unset keys still
 * yield a value. Switch wraps one boolean key, and History keeps a most-recent-first list as one
 * newline-joined string. testMode swaps the shared node, so every accessor, including existing
 * Switch and History objects, then uses the new node.
 */
package cytaren.superversion.gui;

import com.rc.retroweaver.runtime.ClassLiteral;

import cytaren.util.StringUtil;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * Handles user preferences.
 */
public class Prefs {
  private static final String DB_DIR = "db_dir";
  private static final String SERVER_DB_DIR = "server_db_dir";
  private static final String MOST_RECENT_PROJECT = "most_recent_project";
  private static final String COLUMN_WIDTH = "column_width_";
  private static final String COLUMN_VISIBLE = "column_visible_";
  private static final String SHOW_ALL_FILES = "show_all_files";
  private static final String WORK_AREA_TAB = "work_area_tab";
  private static final String DIVIDER_LOCATION = "divider_location_";
  private static final String WINDOW_SIZE = "window_size_";
  private static final String TABLE_SORTING = "table_sorting_";
  private static final String SCAN_ON_WINDOW_ACTIVATION = "scan_on_window_activation";
  private static final String SERVER_NAME = "server_name";
  private static final String SERVER_NAMES = "server_names";
  private static final String LOCAL_HOST_NAME = "local_host_name";
  private static final String FILTER_DEPTH = "filter_depth";
  private static final String SHOW_HELP = "show_help";
  private static final String STANDARD_FONT = "standard_font";
  private static final String CODE_FONT = "code_font";
  private static final String USE_TONIC = "use_tonic";
  private static final String PROJECT_NAMES = "project_names";
  private static final String DIFF_TOOL = "diff_tool";
  private static final String USE_DIFF_TOOL = "use_diff_tool";

  /**
   * These Switch objects are created once and read the node on each get, so later changes in the
   * store are seen without rebuilding them.
   */
  public static final Switch scanOnWindowActivation = new Switch(SCAN_ON_WINDOW_ACTIVATION, true);
  public static final Switch showHelp = new Switch(SHOW_HELP, true);
  public static final Switch useTonic = new Switch(USE_TONIC, true);
  public static final Switch useDiffTool = new Switch(USE_DIFF_TOOL, false);
  /**
   * Server names keep up to 10 entries and start from two built-in names; project names keep up to
   * 7 and start empty.
   */
  public static final History serverNames = new History(SERVER_NAMES, 10, new String[] { "localhost", "vcs-server.example" });
  public static final History projectNames = new History(PROJECT_NAMES, 7, new String[] {});
  /**
   * Not final because testMode replaces it; every getter and setter, including those in Switch and
   * History, goes through this field.
   */
  private static Preferences prefs = Preferences.userNodeForPackage(ClassLiteral.getClass("cytaren/superversion/gui/Prefs"));

  /**
   * Simplifies handling of Switch preferences.
   */
  public static class Switch {
    private String key;
    private boolean def;
    
    Switch(String key, boolean def) { this.key = key; this.def = def; }

    public void set(boolean on) { prefs.putBoolean(key, on); }
    
    /**
     * Returns the stored value, or the default given at construction when the key has never been
     * set.
     */
    public boolean get() { return prefs.getBoolean(key, def); }
  }

  /**
   * Simplifies handling of History preferences.
   */
  public static class History {
    private String key;
    private String[] initialList;
    private int maxSize;

    public History(String key, int maxSize, String[] initialList) {
      this.key = key;
      this.maxSize = maxSize;
      this.initialList = initialList;
    }

    /**
     * Returns a new mutable list on each call, so callers may edit it without touching the store;
     * with no stored value it copies initialList.
     */
    public List<String> get() {
      String value = prefs.get(key, null);

      return new ArrayList<String>(Arrays.asList(value != null ? value.split("\n") : initialList));
    }

    /**
     * Moves the value to the front, dropping its first earlier copy, then cuts the list to
     * maxSize. Example with maxSize 3: [a, b, c] plus c gives [c, a, b]; plus d gives [d, c, a,
     * b], which is cut to [d, c, a].
     */
    public void add(String value) {
      List<String> list = get();

      list.remove(value);
      list.add(0, value);
      if (list.size() > maxSize)
        list = list.subList(0, maxSize);
      prefs.put(key, StringUtil.join(list, "\n"));
    }

    /**
     * Removes the first matching entry and writes the rest back; an absent value leaves the list
     * unchanged but still rewrites it.
     */
    public void remove(String value) {
      List<String> list = get();

      list.remove(value);
      prefs.put(key, StringUtil.join(list, "\n"));
    }
  }

  public static String getDatabaseDirectory() { return prefs.get(DB_DIR, null); }

  public static void setServerDatabaseDirectory(String dir) { prefs.put(SERVER_DB_DIR, dir); }
  public static String getServerDatabaseDirectory() { return prefs.get(SERVER_DB_DIR, null); }
  
  public static void setDatabaseDirectory(String dir) { prefs.put(DB_DIR, dir); }
  public static String getMostRecentProject() { return prefs.get(MOST_RECENT_PROJECT, null); }
  public static void setMostRecentProject(String projectName) { prefs.put(MOST_RECENT_PROJECT, projectName); }
  
  /**
   * Column widths default to 100 when nothing has been saved for that table model and column.
   */
  public static int getColumnWidth(Class tableModel, String column) { return prefs.getInt(columnWidthKey(tableModel, column), 100); }
  public static void setColumnWidth(Class tableModel, String column, int width) { prefs.putInt(columnWidthKey(tableModel, column), width); }

  /**
   * Builds a Switch on the same key that setColumnVisible writes, so a column counts as visible
   * until it is explicitly hidden.
   */
  public static Switch columnVisible(Class tableModel, String column) { return new Switch(columnVisibleKey(tableModel, column), true); }
  public static void setColumnVisible(Class tableModel, String column, boolean visible) { prefs.putBoolean(columnVisibleKey(tableModel, column), visible); }
  
  /**
   * Keys join the prefix, the full class name and the column, e.g. class a.B and column Name give
   * column_width_a.B_Name.
   */
  private static String columnWidthKey(Class tableModel, String column) { return COLUMN_WIDTH + tableModel.getName() + "_" + column; }
  private static String columnVisibleKey(Class tableModel, String column) { return COLUMN_VISIBLE + tableModel.getName() + "_" + column; }
  private static String dividerLocationKey(Class clazz, int index) { return DIVIDER_LOCATION + clazz.getName() + "_" + index; }
  
  public static boolean getShowAllFiles() { return prefs.getBoolean(SHOW_ALL_FILES, false); }
  public static void setShowAllFiles(boolean flag) { prefs.putBoolean(SHOW_ALL_FILES, flag); }

  public static void setWorkAreaTab(int tabNr) { prefs.putInt(WORK_AREA_TAB, tabNr); }
  public static int getWorkAreaTab() { return prefs.getInt(WORK_AREA_TAB, 0); }

  public static void setDividerLocation(Class clazz, int which, double location) { prefs.putDouble(dividerLocationKey(clazz, which), location); }
  public static double getDividerLocation(Class clazz, int which, double defLocation) { return prefs.getDouble(dividerLocationKey(clazz, which), defLocation); }

  /**
   * Stores the rectangle as four separate int keys, with _x, _y, _w and _h suffixes after the
   * class name.
   */
  public static void setWindowBounds(Class clazz, Rectangle bounds) {
    prefs.putInt(WINDOW_SIZE + clazz.getName() + "_x", bounds.x);
    prefs.putInt(WINDOW_SIZE + clazz.getName() + "_y", bounds.y);
    prefs.putInt(WINDOW_SIZE + clazz.getName() + "_w", bounds.width);
    prefs.putInt(WINDOW_SIZE + clazz.getName() + "_h", bounds.height);
  }

  /**
   * Each coordinate falls back to defaultBounds on its own, so a partly stored entry mixes saved
   * and default values.
   */
  public static Rectangle getWindowBounds(Class clazz, Rectangle defaultBounds) {
    return new Rectangle(prefs.getInt(WINDOW_SIZE + clazz.getName() + "_x", defaultBounds.x),
                         prefs.getInt(WINDOW_SIZE + clazz.getName() + "_y", defaultBounds.y),
                         prefs.getInt(WINDOW_SIZE + clazz.getName() + "_w", defaultBounds.width),
                         prefs.getInt(WINDOW_SIZE + clazz.getName() + "_h", defaultBounds.height));
  }
  
  /**
   * The column name and direction are stored under _col and _asc keys; with no saved column the
   * getter returns null, and the direction defaults to ascending.
   */
  public static void setTableSorting(Class clazz, String column, boolean ascending) {
    prefs.put(TABLE_SORTING + clazz.getName() + "_col", column);
    prefs.putBoolean(TABLE_SORTING + clazz.getName() + "_asc", ascending);
  }

  public static String getTableSortingColumn(Class clazz) {
    return prefs.get(TABLE_SORTING + clazz.getName() + "_col", null);
  }

  public static boolean getTableSortingAscending(Class clazz) {
    return prefs.getBoolean(TABLE_SORTING + clazz.getName() + "_asc", true);
  }

  /**
   * Reads the same key with the same default as the scanOnWindowActivation Switch, so both views
   * agree.
   */
  public static boolean scanOnWindowActivation() { return prefs.getBoolean(SCAN_ON_WINDOW_ACTIVATION, true); }
  public static void setScanOnWindowActivation(boolean b) { prefs.putBoolean(SCAN_ON_WINDOW_ACTIVATION, b); }

  public static String getServerName() { return prefs.get(SERVER_NAME, ""); }
  public static void setServerName(String serverName) {
    prefs.put(SERVER_NAME, serverName);
  }

  public static String getLocalHostName() { return prefs.get(LOCAL_HOST_NAME, ""); }
  public static void setLocalHostName(String name) { prefs.put(LOCAL_HOST_NAME, name); }

  public static int getFilterDepth(int defaultValue) { return prefs.getInt(FILTER_DEPTH, defaultValue); }
  public static void setFilterDepth(int depth) { prefs.putInt(FILTER_DEPTH, depth); };

  public static void setStandardFont(Font font) { putFont(STANDARD_FONT, font); }
  public static void setCodeFont(Font font) { putFont(CODE_FONT, font); }

  /**
   * A font is saved as three keys, name, style and size, each suffixed to the given prefix.
   */
  private static void putFont(String what, Font font) {
    prefs.put(what + "_name", font.getName());
    prefs.putInt(what + "_style", font.getStyle());
    prefs.putInt(what + "_size", font.getSize());
  }

  public static Font getStandardFont() { return getFont(STANDARD_FONT, new Font("Sans Serif", Font.PLAIN, 12)); }
  public static Font getCodeFont() { return getFont(CODE_FONT, new Font("Courier New", Font.BOLD, 12)); }
  
  /**
   * Whether the name key is present decides if a stored font is used; if only the name was saved,
   * the style falls back to plain and the size to 12.
   */
  private static Font getFont(String what, Font defaultFont) {
    String fontName = prefs.get(what + "_name", null);
    
    return fontName != null ? new Font(fontName,
                                       prefs.getInt(what + "_style", Font.PLAIN),
                                       prefs.getInt(what + "_size", 12)) : defaultFont;
  }

  /** Switches to the preferences node of the given class's package and clears it. */
  public static void testMode(Class cls) throws Exception {
    prefs = Preferences.userNodeForPackage(cls);
    prefs.clear();
  }

  public static String getDiffTool() { return prefs.get(DIFF_TOOL, null); }

  /**
   * A null location removes the key, since Preferences.put rejects null values; getDiffTool then
   * returns null again.
   */
  public static void setDiffTool(String location) {
    if (location != null)
      prefs.put(DIFF_TOOL, location);
    else
      prefs.remove(DIFF_TOOL);
  }
}
