/*
 * Static holder of the composable lambdas for the email sign-in screen, built once when the class
 * loads. Each entry except socialLambda wraps one LoginSingletons instance in an untracked
 * ComposableLambda under its own fixed key. Those entries cover the retry title and description
 * text, the email method label, the back arrow icon and the email hint text.
 */
package signin;

public abstract class EmailLoginComposables {

    /**
     * Taken from CloseButtonLambda's alternate content and cast, rather than created here.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda socialLambda = (androidx.compose.runtime.internal.ComposableLambda) (Object) CloseButtonLambda.INSTANCE.getAlternateContent();
    public static final androidx.compose.runtime.internal.ComposableLambda titleLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1680211874, false, LoginSingletons.loginFailedTitleRetryLambda);
    public static final androidx.compose.runtime.internal.ComposableLambda descLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1287212929, false, LoginSingletons.loginFailedDescRetryLambda);
    public static final androidx.compose.runtime.internal.ComposableLambda signinLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(822822085, false, LoginSingletons.emailMethodLambda);
    public static final androidx.compose.runtime.internal.ComposableLambda backLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(756390884, false, LoginSingletons.backArrowLambda);
    public static final androidx.compose.runtime.internal.ComposableLambda enterEmailLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(28088587, false, LoginSingletons.enterEmailLambda);
}
