// Stand-in for the retroweaver runtime's ClassLiteral (not served by any registry):
// resolves a class from its internal, slash-separated name.
package com.rc.retroweaver.runtime;

public class ClassLiteral {
	public static Class getClass(String internalName) {
		try {
			return Class.forName(internalName.replace('/', '.'));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(internalName);
		}
	}
}
