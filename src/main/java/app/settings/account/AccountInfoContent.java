/*
 * Compose content for AccountInfoActivity in one Function2 class with two bodies chosen by $id$.
 * The default body draws a ButtonStyles.TextButton whose content is the id 0 body. Id 0 shows
 * PremiumScreenKt.SupportScreen with three actions built from the activity. Each action is an
 * AccountInfoAction with selector 0, 1 or 2, remembered so that recomposition passes the same
 * objects while the activity instance is unchanged.
 */
package app.settings.account;

import app.billing2.PremiumScreenKt;

import ixvelio.app.remove.screen.account.AccountInfoActivity;

import app.theme.ButtonStyles;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountInfoContent implements Function2<Object, Object, Object> {
    /**
     * 0 selects the SupportScreen body; any other value selects the TextButton wrapper.
     */
    public final int $id$;
    public final AccountInfoActivity $this_setContent;

    public AccountInfoContent(AccountInfoActivity accountInfoActivity, int id) {
        this.$id$ = id;
        this.$this_setContent = accountInfoActivity;
    }

    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        AccountInfoActivity accountInfoActivity = this.$this_setContent;
        switch (this.$id$) {
            case 0:
                Composer composer = (Composer) obj;
                // Skips the content when the composer reports nothing to recompose.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Three replace groups, each with its own key, hold one remembered action
                    // apiece. Their order must stay fixed because remembered values are read back
                    // by position.
                    composer.startReplaceGroup(937895913);
                    boolean changed = composer.changed(accountInfoActivity);
                    Object cached = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // Builds a fresh action on first composition, when the slot holds the Empty
                    // sentinel, or after a different activity is passed.
                    if (changed || cached == empty) {
                        cached = new AccountInfoAction(accountInfoActivity, 0);
                        composer.updateRememberedValue(cached);
                    }
                    Function0 action = (Function0) cached;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(937904579);
                    boolean changed2 = composer.changed(accountInfoActivity);
                    Object cached2 = composer.rememberedValue();
                    if (changed2 || cached2 == empty) {
                        cached2 = new AccountInfoAction(accountInfoActivity, 1);
                        composer.updateRememberedValue(cached2);
                    }
                    Function0 action2 = (Function0) cached2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(937908905);
                    boolean changed3 = composer.changed(accountInfoActivity);
                    Object cached3 = composer.rememberedValue();
                    if (changed3 || cached3 == empty) {
                        cached3 = new AccountInfoAction(accountInfoActivity, 2);
                        composer.updateRememberedValue(cached3);
                    }
                    Function0 action3 = (Function0) cached3;
                    composer.endReplaceGroup();
                    // The actions go in selector order 0, 1, 2, followed by two null arguments and
                    // 0 as the changed flags.
                    PremiumScreenKt.SupportScreen(action, action2, action3, null, null, composer, 0);
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                // Same skip test as the first body: flags whose low two bits are 2, such as 2 or
                // 6, skip when the composer allows it.
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The id 0 body becomes the TextButton content through a lambda remembered
                    // under a fixed key, so recomposition keeps one lambda instance.
                    ButtonStyles.TextButton(false, ComposableLambdaKt.rememberComposableLambda(-258229303, true, new AccountInfoContent(accountInfoActivity, 0), composer2, 54), composer2, 48, 1);
                }
                return unit;
        }
    }
}
