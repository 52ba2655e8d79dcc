package app.compose.editor;

public abstract class ConfirmDialogAction {
    public static final e1.d_2 tintedCloseIconContent;

    static {
        // Built once at class load with a fixed key.
        tintedCloseIconContent = new e1.d_2(541979014, CloseIconContent.tintedCloseIcon, false);
    }
}
