package cytaren.superversion.api.comm;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The object a server binds in its registry; it hands out the versions of its interface.
 */
public interface Server extends Remote {
	Server01 getVersion01() throws RemoteException;
}
