/*
 * Navigation direction for the to_editor action that carries one int index, written into the
 * Bundle under "index" when navigation asks for arguments.
 */
package app.eraser.ui;

import android.os.Bundle;

import java.util.HashMap;

import ixvelio.app.remove.R;

public final class ToEditorAction implements androidx.navigation.NavDirections {
	public final HashMap arguments = new HashMap();

	public ToEditorAction(int index) {
		arguments.put("index", index);
	}

	@Override
	public final int getActionId() {
		return R.id.to_editor;
	}

	@Override
	public final Bundle getArguments() {
		Bundle result = new Bundle();
		// The constructor always stores index, so for these instances the check passes and the
		// bundle holds the key.
		if (arguments.containsKey("index")) {
			result.putInt("index", (Integer) arguments.get("index"));
		}
		return result;
	}

	public final int getIndex() {
		return (Integer) arguments.get("index");
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}

		if (object == null) {
			return false;
		}

		if (ToEditorAction.class != object.getClass()) {
			return false;
		}

		ToEditorAction other = (ToEditorAction) object;
		if (arguments.containsKey("index") != other.arguments.containsKey("index")) {
			return false;
		}
		return getIndex() == other.getIndex();
	}

	@Override
	public final int hashCode() {
		int prime = (getIndex() + 31);
		// For index 0 this is 31 times 31, which is 961, plus the fixed constant, giving
		// 2131364211.
		return (prime * 31) + 2131363250;
	}

	@Override
	public final String toString() {
		return "ToEditor(actionId=2131363250){index=" + getIndex() + "}";
	}
}
