package ib.cxX;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class EjDQrQi {
    public static final String cgRuYubol = "ib.cxX.EjDQrQi.cgRuYubol";
    public static final String lAyu = "ib.cxX.EjDQrQi.lAyu";
    public static final String uxNEnQuFX = "ib.cxX.EjDQrQi.uxNEnQuFX";

    private EjDQrQi() {
    }
}
