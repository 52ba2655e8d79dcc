package signin;

/**
 * Same as LoginComposables, with its own keys; kinds 4 to 8 of LoginSingletons are used here.
 */
public abstract class EmailLoginComposables {

    public static final e1.d_2 socialLambda    = new e1.d_2(-1057239799, CloseButtonLambda.email, false);
    public static final e1.d_2 titleLambda     = new e1.d_2(1680211874, LoginSingletons.loginFailedTitleRetryLambda, false);
    public static final e1.d_2 descLambda      = new e1.d_2(1287212929, LoginSingletons.loginFailedDescRetryLambda, false);
    public static final e1.d_2 signinLambda    = new e1.d_2(822822085, LoginSingletons.emailMethodLambda, false);
    public static final e1.d_2 backLambda      = new e1.d_2(756390884, LoginSingletons.backArrowLambda, false);
    public static final e1.d_2 enterEmailLambda= new e1.d_2(28088587, LoginSingletons.enterEmailLambda, false);
}
