/*
 * Holds the single navigation argument of the edit-background screen, the path of the file to
 * edit, read from a Bundle by fromBundle. fromBundle throws IllegalArgumentException when the
 * editFilePath key is missing or maps to null, so an instance it returns carries a non-null path.
 * equals, hashCode and toString all go through getEditFilePath.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import android.os.Bundle;

import java.util.HashMap;

public final class EditBackgroundFragmentArgs implements androidx.navigation.NavArgs {
    public static EditBackgroundFragmentArgs fromBundle(Bundle bundle) {
        EditBackgroundFragmentArgs editBackgroundFragmentArgs = new EditBackgroundFragmentArgs();
        bundle.setClassLoader(EditBackgroundFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("editFilePath")) {
            String editFilePath = bundle.getString("editFilePath");
            if (editFilePath == null) {
                throw new IllegalArgumentException("Argument \"editFilePath\" is marked as non-null but was passed a null value.");
            }
            editBackgroundFragmentArgs.arguments.put("editFilePath", editFilePath);
            return editBackgroundFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"editFilePath\" is missing and does not have an android:defaultValue");
    }

    public final String getEditFilePath() {
        return (String) this.arguments.get("editFilePath");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EditBackgroundFragmentArgs editBackgroundFragmentArgs = (EditBackgroundFragmentArgs) obj;
        // Checking key presence first tells an absent key apart from one stored as null, since get
        // returns null for both.
        if (this.arguments.containsKey("editFilePath") != editBackgroundFragmentArgs.arguments.containsKey("editFilePath")) {
            return false;
        }
        return getEditFilePath() == null ? editBackgroundFragmentArgs.getEditFilePath() == null : getEditFilePath().equals(editBackgroundFragmentArgs.getEditFilePath());
    }

    public int hashCode() {
        // Example: with no path this yields 31; with a path it yields 31 plus that string's hash.
        return 31 + (getEditFilePath() != null ? getEditFilePath().hashCode() : 0);
    }

    public String toString() {
        return "EditBackgroundFragmentArgs{editFilePath=" + getEditFilePath() + "}";
    }

    /**
     * Although declared last, this field is set when the instance is constructed, before
     * fromBundle writes into it.
     */
    public final HashMap arguments = new HashMap();
}
