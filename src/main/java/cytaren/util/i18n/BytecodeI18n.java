/*
 * Collects the string constants of all compiled classes under one classpath directory and prints
 * them as properties, each string mapped to itself. main builds a BCEL repository on that
 * directory, scanDir walks its tree to form slash-separated class names, and scanClass adds each
 * class's constant-pool strings to the shared set.
 */
package cytaren.util.i18n;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.apache.bcel.classfile.Constant;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.ConstantString;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.util.ClassPath;
import org.apache.bcel.util.SyntheticRepository;

/**
 * Scans bytecode strings for i18n purposes.
 */
public class BytecodeI18n {
	/**
	 * Shared by every scan; the set drops strings repeated across classes.
	 */
	static Set<String> strings = new TreeSet<String>();

	public static void main(String[] args) throws ClassNotFoundException, IOException {
		// The argument must be a directory: it is both the lookup classpath and the scan root.
		String cp = args[0];
		System.out.println("classpath: " + cp);

		SyntheticRepository repository = SyntheticRepository.getInstance(new ClassPath(cp));

		scanDir(repository, new File(cp), "");

		System.out.println();
		System.out.println("Strings:");
		System.out.println();

		Properties props = new Properties();
		for (String s : strings)
			props.put(s, s);

		props.store(System.out, "");
	}

	private static void scanDir(SyntheticRepository repository, File dir, String pkg) throws ClassNotFoundException {
		for (File file : dir.listFiles()) {
			if (file.isFile()) {
				if (file.getName().endsWith(".class")) {
					// Drops the six-character ".class" suffix, so "B.class" under pkg "a/" gives
					// "a/B".
					String className = pkg + file.getName().substring(0, file.getName().length() - 6);

					System.out.print(className + " ");

					JavaClass clazz = repository.loadClass(className);
					scanClass(clazz);
					System.out.println(" - " + strings.size() + " strings");
				}
			} else
			if (!file.getName().startsWith("."))
				scanDir(repository, file, pkg + file.getName() + "/");
		}
	}

	private static void scanClass(JavaClass clazz) {
		ConstantPool constantPool = clazz.getConstantPool();
		// Unused pool slots, such as index 0, return null and fail the instanceof test.
		for (int i = 0; i < constantPool.getLength(); i++) {
			Constant constant = constantPool.getConstant(i);
			if (constant instanceof ConstantString) {
				ConstantString cStr = (ConstantString) constant;
				String str = cStr.getBytes(constantPool);

				strings.add(str);
			}
		}
	}
}
