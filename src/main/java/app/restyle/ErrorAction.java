/*
 * A stateless ProcessRequest value: equals accepts any ErrorAction, hashCode is a fixed constant
 * and toString a fixed label. INSTANCE and LOAD_STYLES are the same object, and the constructor
 * ignores its argument.
 */
package app.restyle;

import app.error.ProcessRequest;

public final class ErrorAction implements ProcessRequest {
    public static final ErrorAction INSTANCE = new ErrorAction(11);
    public static final ErrorAction LOAD_STYLES = INSTANCE;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ErrorAction) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return -892609899;
    }

    public final String toString() {
        return "GetEffects";
    }

    public ErrorAction(int i) {
    }
}
