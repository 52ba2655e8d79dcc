package signin;

/**
 * The int passed with each lambda is its fixed key, so each value must stay unique and unchanged.
 */
public abstract class LoginComposables {
    public static final e1.d_2 socialLambda  = new e1.d_2(1059629181, CloseButtonLambda.login, false);
    public static final e1.d_2 titleLambda   = new e1.d_2(-394820586, LoginSingletons.loginFailedTitleLambda, false);
    public static final e1.d_2 descLambda    = new e1.d_2(552346357, LoginSingletons.loginFailedDescLambda, false);
    public static final e1.d_2 signinLambda  = new e1.d_2(663594205, LoginSingletons.signinButtonLambda, false);
    public static final e1.d_2 closeLambda   = new e1.d_2(425001724, LoginSingletons.closeIconLambda, false);
}
