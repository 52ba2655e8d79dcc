/*
 * Static holder of the composable lambdas for the login screen, created when the class loads.
 * socialLambda comes from CloseButtonLambda's content. The other entries wrap LoginSingletons
 * kinds 0 to 3, which draw the failed-login title, the failed-login description, the sign-in label
 * and the close icon, as untracked ComposableLambdas with fixed keys.
 */
package signin;

public abstract class LoginComposables {
    /**
     * Uses the main content, whereas EmailLoginComposables uses the alternate content.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda socialLambda = (androidx.compose.runtime.internal.ComposableLambda) (Object) CloseButtonLambda.INSTANCE.getContent();
    public static final androidx.compose.runtime.internal.ComposableLambda titleLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-394820586, false, LoginSingletons.loginFailedTitleLambda);
    public static final androidx.compose.runtime.internal.ComposableLambda descLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(552346357, false, LoginSingletons.loginFailedDescLambda);
    public static final androidx.compose.runtime.internal.ComposableLambda signinLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(663594205, false, LoginSingletons.signinButtonLambda);
    public static final androidx.compose.runtime.internal.ComposableLambda closeLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(425001724, false, LoginSingletons.closeIconLambda);
}
