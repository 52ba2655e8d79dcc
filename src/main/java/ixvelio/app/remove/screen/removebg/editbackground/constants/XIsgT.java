package ixvelio.app.remove.screen.removebg.editbackground.constants;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class XIsgT {
    public static final String EOW = "ixvelio.app.remove.screen.removebg.editbackground.constants.XIsgT.EOW";

    private XIsgT() {
    }
}
