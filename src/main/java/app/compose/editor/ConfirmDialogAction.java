/*
 * Holds one shared untracked composable lambda that renders the tinted close icon from
 * CloseIconContent.
 */
package app.compose.editor;

public abstract class ConfirmDialogAction {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl tintedCloseIconContent;

    static {
        tintedCloseIconContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(541979014, false, CloseIconContent.tintedCloseIcon);
    }
}
