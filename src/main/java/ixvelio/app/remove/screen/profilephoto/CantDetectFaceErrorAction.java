/*
 * A stateless ProcessRequest marker. Every instance equals every other, and hashCode returns one
 * fixed value to match, so INSTANCE and any newly built instance behave the same in comparisons,
 * sets and map keys.
 */
package ixvelio.app.remove.screen.profilephoto;

import app.error.ProcessRequest;

public final class CantDetectFaceErrorAction implements ProcessRequest {
    public static final CantDetectFaceErrorAction INSTANCE = new CantDetectFaceErrorAction(27);

    @Override
    public int hashCode() {
        return 1315640721;
    }

    public String toString() {
        return "CantDetectFaceErrorAction";
    }

    public CantDetectFaceErrorAction(int i) {
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof CantDetectFaceErrorAction);
    }
}
