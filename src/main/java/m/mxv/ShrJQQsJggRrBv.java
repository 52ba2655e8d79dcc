package m.mxv;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class ShrJQQsJggRrBv {
    public static final String ftWbIKXPvDU = "m.mxv.ShrJQQsJggRrBv.ftWbIKXPvDU";
    public static final String NfapZt = "m.mxv.ShrJQQsJggRrBv.NfapZt";
    public static final String UJEBoZKLWTTNrwN = "m.mxv.ShrJQQsJggRrBv.UJEBoZKLWTTNrwN";

    private ShrJQQsJggRrBv() {
    }
}
