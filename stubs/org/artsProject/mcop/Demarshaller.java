// Stand-in for the aRts MCOP Demarshaller (not served by any registry):
// reads one encoded value from a Buffer's cursor.
package org.artsProject.mcop;

public interface Demarshaller<T> {
	T read(Buffer b);
}
