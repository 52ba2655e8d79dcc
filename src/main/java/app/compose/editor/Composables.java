/*
 * Creates shared composable lambdas once in a static initializer. Three wrap CloseIconContent
 * variants and one wraps the LoadHairDataJob instance. Each gets a fixed int key that Compose uses
 * to identify the lambda group, and the false flag marks it as untracked. Because they are static
 * finals, every composition reuses the same instances.
 */
package app.compose.editor;

public abstract class Composables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl closeButtonContent;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl blackCloseIconContent;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl closeIconContent;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl loadHairDataContent;

    static {
        CloseIconContent closeButton = CloseIconContent.closeButton;
        closeButtonContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(2144765639, false, closeButton);
        blackCloseIconContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(1616401561, false, CloseIconContent.blackCloseIcon);
        closeIconContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2115714563, false, CloseIconContent.closeIcon);
        loadHairDataContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1610268622, false, LoadHairDataJob.INSTANCE);
    }
}
