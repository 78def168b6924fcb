package cytaren.superversion.tools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class FileUtil {
	public static byte[] loadFile(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * Contents count as binary when they hold a zero byte.
	 */
	public static boolean isBinary(byte[] data) {
		for (byte b : data)
			if (b == 0)
				return true;
		return false;
	}
}
