package app.eraser.ui;

/**
 * Uses the ALT instances paired with their own distinct keys, kept apart from the selection
 * holder's keys.
 */
public abstract class ToolbarComposables {
	public static final composable.ComposableLambda closeIconContent = new composable.ComposableLambda(-1370810487, CloseIconComposable.ALT_INSTANCE, false);
	public static final composable.ComposableLambda buttonContent = new composable.ComposableLambda(-1251678070, ButtonContentLambda.ALT_INSTANCE, false);
}
