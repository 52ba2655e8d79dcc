/*
 * Exposes the top bar title and back icon as ComposableLambda instances, each wrapping one shared
 * TopBarLambdas object under a fixed key and created once at class initialization.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TopBarComposables {
    public static final ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(-1456378246, false, TopBarLambdas.titleBar);
    public static final ComposableLambda backIconLambda = ComposableLambdaKt.composableLambdaInstance(-129274151, false, TopBarLambdas.backIcon);

}
