package cytaren.superversion.api;

/**
 * Permission bits, granted per user type by SuperversionUtil.hasPermission.
 */
public interface Permissions {
	int READ = 1, COMMIT = 2, SET_MARKERS = 4, ADMINISTRATE_USERS = 8, ADMINISTRATE_PROJECT = 16;
}
