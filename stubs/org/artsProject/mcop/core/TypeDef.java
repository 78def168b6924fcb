// Stand-in for the aRts MCOP type description TypeDef (not served by any registry):
// string name; sequence<TypeComponent> contents; sequence<string> hints.
package org.artsProject.mcop.core;

import java.util.ArrayList;
import java.util.List;

import org.artsProject.mcop.Buffer;

public class TypeDef {
	public final String name;
	public final List<TypeComponent> contents = new ArrayList<TypeComponent>();
	public final List<String> hints = new ArrayList<String>();

	public TypeDef(Buffer b) {
		name = b.readString();
		for (int n = b.readLong(); n > 0; n--)
			contents.add(new TypeComponent(b));
		for (int n = b.readLong(); n > 0; n--)
			hints.add(b.readString());
	}
}
