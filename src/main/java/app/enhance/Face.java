package app.enhance;

import app.util.CommonUtils;

import s8.StateFormatter;

/**
 * Item that identifies a face by its faceId alone.
 */
public final class Face extends CommonUtils {
    public final int faceId;

    public Face(int i) {
        this.faceId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Face)) {
            return false;
        }
        Face face = (Face) obj;
        // Two faces with the same ID are equal, whatever else differs.
        return this.faceId == face.faceId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.faceId);
    }

    @Override
    public final String toString() {
        return StateFormatter.format(new StringBuilder("Face(id="), this.faceId, ")");
    }
}
