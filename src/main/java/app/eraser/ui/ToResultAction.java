/*
 * Navigation direction for the to_result action carrying one int index; getArguments writes it
 * under the constant XGvXThfTpR.RvuCWgBGuB, the same key SuperEraseResultFragmentArgs.fromBundle
 * reads.
 */
package app.eraser.ui;

import android.os.Bundle;

import c0.dc.XGvXThfTpR;

import java.util.HashMap;

import ixvelio.app.remove.R;

public final class ToResultAction implements androidx.navigation.NavDirections {
	public final HashMap arguments = new HashMap();

	public ToResultAction(int index) {
		arguments.put("index", index);
	}

	@Override
	public final int getActionId() {
		return R.id.to_result;
	}

	@Override
	public final Bundle getArguments() {
		Bundle result = new Bundle();
		// The key is read even when no index is stored; only putInt depends on the check.
		String key = XGvXThfTpR.RvuCWgBGuB;
		if (arguments.containsKey("index")) {
			result.putInt(key, (Integer) arguments.get("index"));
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

		if (ToResultAction.class != object.getClass()) {
			return false;
		}

		ToResultAction other = (ToResultAction) object;
		if (arguments.containsKey("index") != other.arguments.containsKey("index")) {
			return false;
		}
		return getIndex() == other.getIndex();
	}

	@Override
	public final int hashCode() {
		int prime = (getIndex() + 31);
		// For index 1 the hash is 32 times 31, which is 992, plus the fixed constant, giving
		// 2131364243.
		return (prime * 31) + 2131363251;
	}

	@Override
	public final String toString() {
		return "ToResult(actionId=2131363251){index=" + getIndex() + "}";
	}
}
