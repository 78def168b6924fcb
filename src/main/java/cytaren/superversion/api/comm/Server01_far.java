package cytaren.superversion.api.comm;

import cytaren.vats.Promise;

import java.util.List;

/**
 * Far reference to a Server01: each call runs in the server's vat and answers with a promise.
 */
public interface Server01_far {
	Promise<List<String>> getProjectNames();

	Promise<RemoteProject> login(String projectName, String user, String password);

	Promise<ServerAdmin> loginToAdmin(String user, String password);
}
