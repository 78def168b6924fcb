package cytaren.superversion.tools;

import com.nothome.delta.ByteBufferSeekableSource;
import com.nothome.delta.Delta;
import com.nothome.delta.GDiffPatcher;
import com.nothome.delta.GDiffWriter;

import cytaren.smyle.SmyleIOException;
import cytaren.superversion.SuperversionException;
import cytaren.superversion.api.AddPatternChange;
import cytaren.superversion.api.Change;
import cytaren.superversion.api.ModifyFileChange;
import cytaren.superversion.api.Path;
import cytaren.superversion.api.PatternTypes;
import cytaren.superversion.api.Permissions;
import cytaren.superversion.api.Project;
import cytaren.superversion.api.RemovePatternChange;
import cytaren.superversion.api.RenameChange;
import cytaren.superversion.api.State;
import cytaren.superversion.api.UserTypes;
import cytaren.superversion.filesystem.Directory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Utility methods for the core Superversion implementation.
 */
public class SuperversionUtil implements UserTypes, Permissions {
	/**
	 * Gets a string describing this state.
	 */
	public static String stateToString(State state) {
		return formatRevision(state.getRevision());
	}

	/**
	 * Formats a revision for printing into a human-readable form.
	 */
	public static String formatRevision(int[] revision) {
		// The revision must have at least two elements and only the first two are printed, so {3,
		// 14} gives "3.14".
		return revision[0] + "." + revision[1];
	}

	/**
	 * Prints a human-readable representation of a pattern type.
	 */
	public static String patternTypeToString(int type) {
		// Any type outside 7 to 10 gives an empty string instead of an error.
		switch (type) {
		case PatternTypes.AUTO:
			return "Auto";
		case PatternTypes.BINARY:
			return "Binary";
		case PatternTypes.TEXT:
			return "Text";
		case PatternTypes.IGNORE:
			return "Ignore";
		}
		return "";
	}

	/**
	 * Compares two pattern lists.
	 */
	public static List<Change> comparePatternLists(List<Pattern> oldPatterns, List<Pattern> newPatterns) {
		List<Change> result = new ArrayList<Change>();
		// Both lists are walked from the end. An old pattern that equals the current new tail
		// element consumes it; otherwise it becomes a removal. For old [A,B] and new [A,C,B], B
		// matches, A is removed, then C and A are added.
		int j = newPatterns.size() - 1;
		for (int i = oldPatterns.size() - 1; i >= 0; i--) {
			Pattern pattern = oldPatterns.get(i);
			if (j >= 0 && newPatterns.get(j).equals(pattern))
				j--; else
				result.add(new RemovePatternChange(pattern.getPath()));
		}
		// Unconsumed new patterns at indices 0..j become additions, emitted back to front and
		// after all removals.
		while (j >= 0) {
			Pattern pattern = newPatterns.get(j);
			result.add(new AddPatternChange(pattern.getPath(), pattern.getType()));
			j--;
		}

		return result;
	}

	/**
	 * Computes an X-delta and returns a GDiff-encoded patch.
	 */
	public static byte[] diffXDelta(byte[] source, byte[] target) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new Delta().compute(new ByteBufferSeekableSource(source),
				new ByteArrayInputStream(target), new GDiffWriter(new DataOutputStream(out)));
			byte[] patch = out.toByteArray();
			System.out.println("xdelta: " + source.length + "/" + target.length + " => " + patch.length);

			// double-check patch
			out = new ByteArrayOutputStream();
			// Applying the fresh patch to the source must reproduce the target byte for byte, so a
			// faulty delta is never returned.
			new GDiffPatcher().patch(new ByteBufferSeekableSource(source), new ByteArrayInputStream(patch), out);
			if (!Arrays.equals(target, out.toByteArray()))
				throw new SuperversionException("Xdelta double-check failed!");

			return patch;
		} catch (Exception e) {
			// The double-check's own SuperversionException is also caught here and wrapped once
			// more.
			throw new SuperversionException(e);
		}
	}

	/**
	 * Applies a GDiff-encoded patch to a base file and returns the resulting data.
	 */
	public static byte[] patchXDelta(byte[] prevData, byte[] delta) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			new GDiffPatcher().patch(new ByteBufferSeekableSource(prevData), new ByteArrayInputStream(delta), out);
		} catch (Exception e) {
			throw new SuperversionException(e);
		}
		return out.toByteArray();
	}

	/**
	 * Checks whether a user type has the given permission.
	 */
	public static boolean hasPermission(int userType, int permission) {
		// Permissions are bit masks. A check passes if any bit of the permission is set in the
		// user type's mask.
		return (getPermissions(userType) & permission) != 0;
	}

	private static int getPermissions(int userType) {
		// Each mask is a subset of the one above it (31, 7, 3, 1), so a higher type keeps every
		// lower type's bits. Unknown types get 0.
		switch (userType) {
			case ADMIN:
				return 31;
			case CORE_DEVELOPER:
				return 7;
			case EXTERNAL_DEVELOPER:
				return 3;
			case VISITOR:
				return 1;
		}
		return 0;
	}

	/**
	 * Human-readable description of a user type.
	 */
	public static String userTypeToString(int userType) {
		switch (userType) {
		case ADMIN:
			return "Administrator";
		case CORE_DEVELOPER:
			return "Core developer";
		case EXTERNAL_DEVELOPER:
			return "External developer";
		case VISITOR:
			return "Visitor";
		}
		return "?";
	}

	/**
	 * Extracts the change mode bits from a change type.
	 */
	public static int getChangeMode(int type) {
		// Only bits 12 and 13 are kept, so 0x3005 gives 0x3000.
		return type & 0x3000;
	}

	/**
	 * Finds the base exception in a stacktrace.
	 */
	public static Throwable getRootCause(Throwable t) {
		while (true) {
			// A non-null cause is always followed first. The SmyleIOException root exception is
			// used only once there is no cause.
			if (t.getCause() != null)
				t = t.getCause(); else
			if (t instanceof SmyleIOException && ((SmyleIOException) t).getRootException() != null)
				t = ((SmyleIOException) t).getRootException(); else
				return t;
		}
	}

	/**
	 * Removes from the given change set all changes that match the given pattern.
	 * @return A new change set.
	 */
	public static List<Change> filterChanges(List<Change> changes, String pattern) {
		List<Change> result = new ArrayList<Change>();

		// Matching changes are dropped. The input list is left unchanged.
		for (Change change : changes)
			if (!PatternPathFilter.wildcardMatch(pattern, change.getPath()))
				result.add(change);

		return result;
	}

	/**
	 * Finds all files with name changes between two states.
	 * @param from First state
	 * @param to   Last state
	 * @return A list of renamed files.
	 */
	public static List<RenameChange> findRenames(Project project, State from, State to) {
		Map<String, String> map = new HashMap<String, String>();

		Path path = project.findPath(from, to);
		// Transitions are walked from the last pair back to the first. When s succeeds s2, the
		// step runs backward, so s's own changes are used and each rename is inverted.
		for (int i = path.getStates().size() - 2; i >= 0; i--) {
			State s = path.getStates().get(i);
			State s2 = path.getStates().get(i + 1);
			boolean reverse = s.isSuccessorOf(s2);
			if (reverse)
				s2 = s;
			for (Change change : s2.asChangedState().getChangeSet().getChanges()) {
				// rename change
				if (change.getType() == Change.RENAME) {
					RenameChange rc = (RenameChange) change;
					if (reverse)
						rc = new RenameChange(rc.getNewPath(), rc.getOldPath());

					// move the latest name to old path (name at newer time)
					String mapping = map.get(rc.getNewPath());
					if (mapping != null) {
						// we already have a mapping for our new name
						map.remove(rc.getNewPath());
						map.put(rc.getOldPath(), mapping);
					} else
					map.put(rc.getOldPath(), rc.getNewPath());
				}
			}
		}

		// The result follows HashMap order, so its order is unspecified.
		ArrayList<RenameChange> result = new ArrayList<RenameChange>();

		// convert mapping to rename change list
		for (String oldPath : map.keySet()) {
			String newPath = map.get(oldPath);
			// A file renamed back to its original name, as in a→b→a, yields no entry.
			if (!oldPath.equals(newPath))
				result.add(new RenameChange(oldPath, newPath));
		}

		return result;
	}

	/**
	 * Retrieves the full list of change sets for all transitions in this path.
	 */
	private static List<List<Change>> getChanges(Path path) {
		List<List<Change>> result = new ArrayList<List<Change>>();

		// This is the same backward walk as findRenames. Backward steps use reverseChangeSet of
		// the successor's changes.
		for (int i = path.getStates().size() - 2; i >= 0; i--) {
			State s1 = path.getStates().get(i);
			State s2 = path.getStates().get(i + 1);
			if (s1.isSuccessorOf(s2))
				result.add(reverseChangeSet(s1.asChangedState().getChangeSet().getChanges())); else
				result.add(s2.asChangedState().getChangeSet().getChanges());
		}

		return result;
	}

	/**
	 * The changes that undo the given ones: file changes with old and new contents swapped, renames
	 * turned round, added patterns removed. A removed pattern has no type to add back and is left
	 * out.
	 */
	private static List<Change> reverseChangeSet(List<Change> changes) {
		List<Change> result = new ArrayList<Change>();
		for (Change change : changes) {
			if (change instanceof ModifyFileChange)
				result.add(((ModifyFileChange) change).withContents(((ModifyFileChange) change).getContents(),
						((ModifyFileChange) change).getOldContents()));
			else if (change.getType() == Change.RENAME)
				result.add(new RenameChange(((RenameChange) change).getNewPath(), ((RenameChange) change).getOldPath()));
			else if (change instanceof AddPatternChange)
				result.add(new RemovePatternChange(change.getPath()));
		}

		return result;
	}

	/**
	 * Computes the changes between two states along the path between them, one per path, sorted by
	 * path: the file changes combined from the oldest to the newest contents, the others as the
	 * last one.
	 */
	public static List<Change> diffStates(Project project, State from, State to) {
		Map<String, Change> changes = new TreeMap<String, Change>();

		Path path = project.findPath(from, to);
		// getChanges lists the steps from the last to the first.
		List<List<Change>> steps = getChanges(path);
		for (int i = steps.size() - 1; i >= 0; i--)
			for (Change change : steps.get(i)) {
				Change before = changes.remove(change.getPath());
				if (before instanceof ModifyFileChange && change instanceof ModifyFileChange)
					change = ((ModifyFileChange) change).withContents(((ModifyFileChange) before).getOldContents(),
							((ModifyFileChange) change).getContents());
				if (change != null)
					changes.put(change.getPath(), change);
			}

		return new ArrayList<Change>(changes.values());
	}

	/**
	 * Writes the files of a state into a zip archive.
	 */
	public static void exportState(State state, java.io.File zip) throws java.io.IOException {
		Directory dir = state.asDirectory();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			for (String file : new Scanner(null).collectFilePaths(dir)) {
				out.putNextEntry(new ZipEntry(file));
				out.write(dir.getFile(file).getContents().getBytes());
			}
		} finally {
			out.close();
		}
	}

	/**
	 * Checks if the URL is a backend script whose test status equals the given flag.
	 */
	public static boolean isNPBackend(String url, boolean prod) {
		// When prod is true, the URL must contain "test"; when it is false, it must not.
		return url.endsWith("svbackend.php") && prod == (url.indexOf("test") >= 0);
	}
}
