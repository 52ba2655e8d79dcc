/*
 * Holds shared composable lambda wrappers, one per piece of premium content, each pairing a fixed
 * key with the function that draws it. Because they are static final fields, each wrapper is built
 * once when the class loads and every caller reuses it.
 */
package app.premium;

import composition.ComposableLambda;

public abstract class PremiumComposableLambdas {
    /**
     * The first four entries wrap PremiumComposables instances whose index picks what they draw,
     * so swapping one here changes which icon or empty body appears.
     */
    public static final ComposableLambda arrowDownIconContent = new ComposableLambda(-428504339, PremiumComposables.arrowDownIconContent, false);
    public static final ComposableLambda closeIconContent = new ComposableLambda(-1819499543, PremiumComposables.closeIconContent, false);
    public static final ComposableLambda closeIconPaddedContent = new ComposableLambda(10790337, PremiumComposables.closeIconPaddedContent, false);
    public static final ComposableLambda emptyContent = new ComposableLambda(641945756, PremiumComposables.emptyContent, false);
    public static final ComposableLambda primaryButtonContent = new ComposableLambda(2108973128, PremiumButtonComposables.primaryButton, false);
    public static final ComposableLambda secondaryButtonContent = new ComposableLambda(-887057103, PremiumButtonComposables.secondaryButton, false);
    public static final ComposableLambda extraContent = new ComposableLambda(406127930, PremiumContentLambda.INSTANCE, false);
}
