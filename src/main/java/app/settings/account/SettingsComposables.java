/*
 * Wraps the two AccountTopBarIcons singletons in composable lambda instances built once at class
 * load. Each uses its own fixed key and false as the tracked flag, so every caller shares
 * titleComposable and backArrowComposable.
 */
package app.settings.account;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SettingsComposables {
    public static final ComposableLambda backArrowComposable;
    public static final ComposableLambda titleComposable;

    static {
        titleComposable = ComposableLambdaKt.composableLambdaInstance(-2115252097, false, AccountTopBarIcons.ACCOUNT_TITLE);
        backArrowComposable = ComposableLambdaKt.composableLambdaInstance(1368159838, false, AccountTopBarIcons.BACK_ARROW);
    }
}
