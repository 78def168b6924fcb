/*
 * Fluent builder of conditions and sort order over SFileComment: each method adds to the clauses,
 * order or reverse state inherited from Filter and returns this for chaining. Clauses compare a
 * field, reached through the SFileComment f_ Field constants, with a given value.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

public class SFileComment_filter extends Filter<SFileComment>
{
	public SFileComment_filter pathEquals(String pathValue) {
		clauses.add(new FunctionEquals<SFileComment, String>(this, SFileComment.f_path, pathValue));
		return this;
	}

	public SFileComment_filter pathEqualsIgnoreCase(String pathValue) {
		// Lowercases both sides, the field through a Cascade with ToLowerCase and the argument
		// directly, so "A.txt" matches "a.TXT"; a null argument throws NullPointerException here.
		clauses.add(new FunctionEquals<SFileComment, String>(this, new Cascade<SFileComment, String, String>(SFileComment.f_path, ToLowerCase.INSTANCE), pathValue.toLowerCase()));
		return this;
	}
	public SFileComment_filter fingerprintEquals(long fingerprintValue) {
		clauses.add(new FunctionEquals<SFileComment, Long>(this, SFileComment.f_fingerprint, new Long(fingerprintValue)));
		return this;
	}

	public SFileComment_filter textEquals(String textValue) {
		clauses.add(new FunctionEquals<SFileComment, String>(this, SFileComment.f_text, textValue));
		return this;
	}

	public SFileComment_filter textEqualsIgnoreCase(String textValue) {
		clauses.add(new FunctionEquals<SFileComment, String>(this, new Cascade<SFileComment, String, String>(SFileComment.f_text, ToLowerCase.INSTANCE), textValue.toLowerCase()));
		return this;
	}

	public SFileComment_filter orderByPath() {
		// Sort keys are appended in call order, so repeated calls add further keys rather than
		// replacing earlier ones.
		order.add(SFileComment.f_path);
		return this;
	}

	public SFileComment_filter orderByFingerprint() {
		order.add(SFileComment.f_fingerprint);
		return this;
	}

	public SFileComment_filter orderByText() {
		order.add(SFileComment.f_text);
		return this;
	}

	public SFileComment_filter reverse() {
		// Toggles instead of setting, so two calls cancel out.
		reverse = !reverse;
		return this;
	}

	protected SFileComment createElement() {
		// Empty instance for the base Filter to fill.
		return new SFileComment();
	}
}
