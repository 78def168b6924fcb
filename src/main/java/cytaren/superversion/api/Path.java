package cytaren.superversion.api;

import java.util.List;

/**
 * States leading from one state to another; neighbours are predecessor and successor.
 */
public interface Path {
	List<State> getStates();
}
