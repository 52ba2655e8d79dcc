/*
 * Navigation arguments for the result screen holding one required int index; the bundle key is the
 * constant XGvXThfTpR.RvuCWgBGuB, while the map always stores the value under the literal "index".
 */
package app.eraser.ui;

import android.os.Bundle;

import c0.dc.XGvXThfTpR;

import java.util.HashMap;

public final class SuperEraseResultFragmentArgs implements androidx.navigation.NavArgs {
	public final HashMap arguments = new HashMap();

	public static SuperEraseResultFragmentArgs fromBundle(Bundle bundle) {
		SuperEraseResultFragmentArgs navBundle = new SuperEraseResultFragmentArgs();
		bundle.setClassLoader(SuperEraseResultFragmentArgs.class.getClassLoader());
		// Presence is checked with the same constant used for the read below, so both refer to one
		// key.
		if (!bundle.containsKey(XGvXThfTpR.RvuCWgBGuB)) {
			throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
		}

		int index = bundle.getInt(XGvXThfTpR.RvuCWgBGuB);
		// getIndex, equals, hashCode and toString all look up "index", not the bundle key.
		navBundle.arguments.put("index", index);
		return navBundle;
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

		if (SuperEraseResultFragmentArgs.class != object.getClass()) {
			return false;
		}

		SuperEraseResultFragmentArgs other = (SuperEraseResultFragmentArgs) object;
		if (arguments.containsKey("index") != other.arguments.containsKey("index")) {
			return false;
		}
		return getIndex() == other.getIndex();
	}

	@Override
	public final int hashCode() {
		// The hash is the index plus 31, so index 5 gives 36.
		return getIndex() + 31;
	}

	@Override
	public final String toString() {
		return "SuperEraseResultFragmentArgs{index=" + getIndex() + "}";
	}
}
