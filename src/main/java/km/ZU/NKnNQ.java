package km.ZU;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class NKnNQ {
    public static final String yWlzbki = "km.ZU.NKnNQ.yWlzbki";

    private NKnNQ() {
    }
}
