package cytaren.superversion.api;

/**
 * User types of a project.
 */
public interface UserTypes {
	int ADMIN = 1, CORE_DEVELOPER = 2, EXTERNAL_DEVELOPER = 3, VISITOR = 4;
}
