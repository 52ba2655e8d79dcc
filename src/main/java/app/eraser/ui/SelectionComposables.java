package app.eraser.ui;

/**
 * Holds composable lambdas built once and shared. The numeric keys identify each lambda and must
 * stay distinct.
 */
public abstract class SelectionComposables {
	public static final composable.ComposableLambda closeIconContent = new composable.ComposableLambda(2096723197, CloseIconComposable.INSTANCE, false);
	public static final composable.ComposableLambda buttonContent = new composable.ComposableLambda(1259472190, ButtonContentLambda.INSTANCE, false);
}
