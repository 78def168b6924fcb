package cytaren.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Creates fresh temporary directories.
 */
public class TempDir {
	/** Returns a new, empty, uniquely named directory under java.io.tmpdir. */
	public static File createNew() throws IOException {
		return Files.createTempDirectory("vcs").toFile();
	}
}
