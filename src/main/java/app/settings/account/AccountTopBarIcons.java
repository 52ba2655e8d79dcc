/*
 * Two stateless composable bodies shared as singletons and told apart by $id$. ACCOUNT_TITLE draws
 * the setting_label_account string through TextComposable.text, and BACK_ARROW draws the
 * ic_baseline_arrow_back_24 drawable through IconComposables.icon. SettingsComposables wraps each
 * singleton in a composable lambda instance, so these objects carry no per-call state.
 */
package app.settings.account;

import ixvelio.app.remove.R;

import material.IconComposables;
import app.ui.lambda.TextComposable;

import androidx.compose.ui.res.StringResources_androidKt;

public final class AccountTopBarIcons implements kotlin.jvm.functions.Function2 {
    public static final AccountTopBarIcons ACCOUNT_TITLE;
    public static final AccountTopBarIcons BACK_ARROW;
    /**
     * 0 selects the title text; any other value selects the back arrow icon.
     */
    public final int $id$;

    static {
        ACCOUNT_TITLE = new AccountTopBarIcons(0);
        BACK_ARROW = new AccountTopBarIcons(1);
    }

    public AccountTopBarIcons(int id) {
        this.$id$ = id;
    }

    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.$id$) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Skips only when the low two bits of the flags are 2 and the composer allows
                // skipping; otherwise the string resource is looked up again and drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Only the string and the composer are real inputs here. The remaining
                    // arguments are passed as null or zero, and the trailing integers go to
                    // TextComposable.text unchanged.
                    TextComposable.text(StringResources_androidKt.stringResource(R.string.setting_label_account, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return unit;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The drawable is resolved through painterResource on every run of this body
                    // and handed to IconComposables.icon with null as its second argument.
                    IconComposables.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.ic_baseline_arrow_back_24, composer2, 6), null, null, 0L, composer2, 48, 12);
                }
                return unit;
        }
    }
}
