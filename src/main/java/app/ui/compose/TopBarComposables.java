package app.ui.compose;

import lambdas.ComposableLambda;

public abstract class TopBarComposables {
    /**
     * The integer keys identify each lambda's composition group and must stay distinct and stable.
     */
    public static final ComposableLambda titleLambda = new ComposableLambda(-1456378246, TopBarLambdas.titleBar, false);
    public static final ComposableLambda backIconLambda = new ComposableLambda(-129274151, TopBarLambdas.backIcon, false);

}
