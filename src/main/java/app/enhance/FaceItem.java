/*
 * List item identified by an integer face id, with equality, hash and the text "Face(id=…)" all
 * based on that id alone.
 */
package app.enhance;

import app.util.CommonUtils;


public final class FaceItem extends CommonUtils {
    public final int faceId;

    public FaceItem(int i) {
        this.faceId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaceItem)) {
            return false;
        }
        FaceItem face = (FaceItem) obj;
        return this.faceId == face.faceId;
    }

    @Override
    public final int hashCode() {
        // Equals the id itself, because Integer.hashCode returns its argument, so equal ids always
        // hash alike.
        return Integer.hashCode(this.faceId);
    }

    @Override
    public final String toString() {
        return "Face(id=" + this.faceId + ")";
    }
}
