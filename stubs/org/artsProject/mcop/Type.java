// Stand-in for the aRts MCOP type interface (not served by any registry):
// a value that writes itself to a Buffer.
package org.artsProject.mcop;

public interface Type {
	void writeType(Buffer b);
}
