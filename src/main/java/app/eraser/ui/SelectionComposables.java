/*
 * Holds two composable lambdas, each built once with a fixed key and tracking off: the close icon
 * drawn by CloseIconComposable.INSTANCE and the button content.
 */
package app.eraser.ui;

public abstract class SelectionComposables {
	public static final androidx.compose.runtime.internal.ComposableLambda closeIconContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(2096723197, false, CloseIconComposable.INSTANCE);
	public static final androidx.compose.runtime.internal.ComposableLambda buttonContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1259472190, false, ButtonContentLambda.TRY_NOW);
}
