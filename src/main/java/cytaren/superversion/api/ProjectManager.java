package cytaren.superversion.api;

import java.util.List;

/**
 * The projects of one database.
 */
public interface ProjectManager {
	Project cmdCreateProject(String name);

	/** Opens an existing project; ProjectNotFoundException if there is none of that name. */
	Project openProject(String name);

	/** Closes a project and removes it with all its data. */
	void cmdDeleteProject(String name);

	/** Sorted. */
	List<String> getProjectNames();

	void close();
}
