package app.compose.editor;

/**
 * Content wrappers built once at class load, each with a fixed key.
 */
public abstract class Composables {
    public static final e1.d_2 closeButtonContent;
    public static final e1.d_2 blackCloseIconContent;
    public static final e1.d_2 closeIconContent;
    public static final e1.d_2 loadHairDataContent;

    static {
        CloseIconContent closeButton = CloseIconContent.closeButton;
        closeButtonContent = new e1.d_2(2144765639, closeButton, false);
        blackCloseIconContent = new e1.d_2(1616401561, CloseIconContent.blackCloseIcon, false);
        closeIconContent = new e1.d_2(-2115714563, CloseIconContent.closeIcon, false);
        loadHairDataContent = new e1.d_2(-1610268622, LoadHairDataJob.INSTANCE, false);
    }
}
