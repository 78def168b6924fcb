// Stand-in for the aRts MCOP struct member description TypeComponent (not served by any
// registry): string type; string name; sequence<string> hints.
package org.artsProject.mcop.core;

import java.util.ArrayList;
import java.util.List;

import org.artsProject.mcop.Buffer;

public class TypeComponent {
	public final String type;
	public final String name;
	public final List<String> hints = new ArrayList<String>();

	public TypeComponent(Buffer b) {
		type = b.readString();
		name = b.readString();
		for (int n = b.readLong(); n > 0; n--)
			hints.add(b.readString());
	}
}
