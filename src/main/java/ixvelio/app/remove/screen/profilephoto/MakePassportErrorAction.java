/*
 * A stateless ProcessRequest marker. Every instance equals every other, and hashCode returns one
 * fixed value to match, so INSTANCE and any newly built instance behave the same in comparisons,
 * sets and map keys.
 */
package ixvelio.app.remove.screen.profilephoto;

import app.error.ProcessRequest;

public final class MakePassportErrorAction implements ProcessRequest {
    public static final MakePassportErrorAction INSTANCE = new MakePassportErrorAction(27);

    @Override
    public int hashCode() {
        return 920044309;
    }

    public String toString() {
        return "MakePassportErrorAction";
    }

    public MakePassportErrorAction(int i) {
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof MakePassportErrorAction);
    }
}
