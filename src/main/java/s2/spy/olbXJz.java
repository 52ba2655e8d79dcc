package s2.spy;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class olbXJz {
    public static final String gLqIPjND = "s2.spy.olbXJz.gLqIPjND";

    private olbXJz() {
    }
}
