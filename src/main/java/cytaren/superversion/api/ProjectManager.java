package cytaren.superversion.api;

import java.util.List;

/**
 * The projects of one database.
 */
public interface ProjectManager {
	Project cmdCreateProject(String name);

	/** Opens an existing project; ProjectNotFoundException if there is none of that name. */
	Project openProject(String name);

	/** Sorted. */
	List<String> getProjectNames();

	void close();
}
