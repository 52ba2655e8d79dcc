package c0.dc;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class XGvXThfTpR {
    public static final String DQmjVr = "c0.dc.XGvXThfTpR.DQmjVr";
    public static final String RvuCWgBGuB = "c0.dc.XGvXThfTpR.RvuCWgBGuB";

    private XGvXThfTpR() {
    }
}
