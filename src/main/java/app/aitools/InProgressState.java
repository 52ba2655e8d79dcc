/*
 * Wraps a list of tool groups as an in-progress analysis result with value equality, so two states
 * holding equal lists compare equal and hash alike.
 */
package app.aitools;

import java.util.List;

public final class InProgressState extends AnalyzeResult {
	public final Object toolGroups;

	public InProgressState(List toolGroups) {
		this.toolGroups = toolGroups;
	}


	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof InProgressState)) return false;
		final InProgressState that = (InProgressState) other;
		// Equality and hashing delegate to toolGroups, so it must be non-null or both methods
		// throw NullPointerException.
		if (!this.toolGroups.equals(that.toolGroups)) return false;
		return true;
	}

	@Override
	public final int hashCode() {
		return this.toolGroups.hashCode();
	}

	@Override
	public final String toString() {
		return "InProgress(toolGroups=" + this.toolGroups + ")";
	}
}
