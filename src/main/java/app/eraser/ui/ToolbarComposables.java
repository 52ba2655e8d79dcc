/*
 * Holds two composable lambdas, each built once with a fixed key and tracking off: the close icon
 * drawn by CloseIconComposable.ALT_INSTANCE and the alternate button content.
 */
package app.eraser.ui;

public abstract class ToolbarComposables {
	public static final androidx.compose.runtime.internal.ComposableLambda closeIconContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1370810487, false, CloseIconComposable.ALT_INSTANCE);
	public static final androidx.compose.runtime.internal.ComposableLambda buttonContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1251678070, false, ButtonContentLambda.TRY_NOW_ALTERNATE);
}
