/*
 * Singleton-style list item with no data: every ImageItem equals every other ImageItem, the hash
 * is a fixed constant, and toString gives "Image".
 */
package app.enhance;

import app.util.CommonUtils;

public final class ImageItem extends CommonUtils {
    /**
     * Shared instance to use as the item; because equality depends only on the type, any other
     * instance behaves identically.
     */
    public static final ImageItem IMAGE = new ImageItem();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ImageItem;
    }

    @Override
    public final int hashCode() {
        return 1815805051;
    }

    @Override
    public final String toString() {
        return "Image";
    }
}
