/*
 * Holds the two navigation arguments of the crop screen, the paths of a bitmap and of its mask,
 * read from a Bundle. fromBundle checks bitmapPath first and then maskPath, and stores each in the
 * arguments map. It throws IllegalArgumentException if either key is absent or holds null, so an
 * instance it returns has both values set. equals, hashCode and toString read the values back
 * through the getters.
 */
package ixvelio.app.remove.screen.removebg.crop;

import android.os.Bundle;

import java.util.HashMap;

public final class CropImageFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Keyed by argument name; the map is raw, so the getters cast each value back to String.
     */
    public final HashMap arguments = new HashMap();

    public static CropImageFragmentArgs fromBundle(Bundle bundle) {
        CropImageFragmentArgs cropImageFragmentArgs = new CropImageFragmentArgs();
        // Sets the class loader the bundle uses to unpack its values, before any key is read.
        bundle.setClassLoader(CropImageFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("bitmapPath")) {
            String bitmapPath = bundle.getString("bitmapPath");
            // A key that is present but maps to null is rejected just like a missing key, only
            // with a different message.
            if (bitmapPath == null) {
                throw new IllegalArgumentException("Argument \"bitmapPath\" is marked as non-null but was passed a null value.");
            }
            cropImageFragmentArgs.arguments.put("bitmapPath", bitmapPath);
            if (bundle.containsKey("maskPath")) {
                String maskPath = bundle.getString("maskPath");
                if (maskPath == null) {
                    throw new IllegalArgumentException("Argument \"maskPath\" is marked as non-null but was passed a null value.");
                }
                cropImageFragmentArgs.arguments.put("maskPath", maskPath);
                return cropImageFragmentArgs;
            }
            throw new IllegalArgumentException("Required argument \"maskPath\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"bitmapPath\" is missing and does not have an android:defaultValue");
    }

    public final String getBitmapPath() {
        return (String) this.arguments.get("bitmapPath");
    }

    public final String getMaskPath() {
        return (String) this.arguments.get("maskPath");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CropImageFragmentArgs cropImageFragmentArgs = (CropImageFragmentArgs) obj;
        if (this.arguments.containsKey("bitmapPath") != cropImageFragmentArgs.arguments.containsKey("bitmapPath")) {
            return false;
        }
        // The containsKey checks around this line tell an absent key apart from one stored as
        // null, since get returns null for both; paths are then compared by value, with two nulls
        // counting as equal.
        if (getBitmapPath() != null ? !getBitmapPath().equals(cropImageFragmentArgs.getBitmapPath()) : cropImageFragmentArgs.getBitmapPath() != null) {
            return false;
        }
        if (this.arguments.containsKey("maskPath") != cropImageFragmentArgs.arguments.containsKey("maskPath")) {
            return false;
        }
        return getMaskPath() != null ? getMaskPath().equals(cropImageFragmentArgs.getMaskPath()) : cropImageFragmentArgs.getMaskPath() == null;
    }

    public int hashCode() {
        // Example: with both paths null this gives (0 + 31) * 31 + 0 = 961.
        return (((getBitmapPath() != null ? getBitmapPath().hashCode() : 0) + 31) * 31) + (getMaskPath() != null ? getMaskPath().hashCode() : 0);
    }

    public String toString() {
        return "CropImageFragmentArgs{bitmapPath=" + getBitmapPath() + ", maskPath=" + getMaskPath() + "}";
    }
}
