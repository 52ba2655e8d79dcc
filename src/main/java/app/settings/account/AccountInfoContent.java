package app.settings.account;

import app.billing2.PremiumScreenKt;

import ixvelio.app.remove.screen.account.AccountInfoActivity;

import app.theme.ButtonStyles;

import w0.r0;

public final class AccountInfoContent implements wn.p_2 {
    public final int $id$;
    public final AccountInfoActivity $this_setContent;

    public AccountInfoContent(AccountInfoActivity accountInfoActivity, int id) {
        this.$id$ = id;
        this.$this_setContent = accountInfoActivity;
    }

    /**
     * The id picks which content runs: 0 builds the support screen and any other value wraps
     * content 0 inside a text button.
     */
    public final Object invoke(Object obj, Object obj2) {
        jn.c0_2 unit = jn.c0_2.a;
        AccountInfoActivity accountInfoActivity = this.$this_setContent;
        switch (this.$id$) {
            case 0:
                w0.o_2 composer = (w0.o_2) obj;
                // Skips the content when the composer reports nothing to recompose.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // Each R/p(false) pair brackets one remembered group, and its key must stay
                    // stable across recompositions so the cache lines up.
                    composer.R(937895913);
                    boolean changed = composer.f(accountInfoActivity);
                    Object cached = composer.G();
                    r0 empty = w0.l_2.a;
                    // A new action is made only when the activity changed or the slot still holds
                    // the empty marker; otherwise the cached one is reused.
                    if (changed || cached == empty) {
                        cached = new AccountInfoAction(accountInfoActivity, 0);
                        composer.b0(cached);
                    }
                    wn.a_2 action = (wn.a_2) cached;
                    composer.p(false);
                    composer.R(937904579);
                    boolean changed2 = composer.f(accountInfoActivity);
                    Object cached2 = composer.G();
                    if (changed2 || cached2 == empty) {
                        cached2 = new AccountInfoAction(accountInfoActivity, 1);
                        composer.b0(cached2);
                    }
                    wn.a_2 action2 = (wn.a_2) cached2;
                    composer.p(false);
                    composer.R(937908905);
                    boolean changed3 = composer.f(accountInfoActivity);
                    Object cached3 = composer.G();
                    if (changed3 || cached3 == empty) {
                        cached3 = new AccountInfoAction(accountInfoActivity, 2);
                        composer.b0(cached3);
                    }
                    wn.a_2 action3 = (wn.a_2) cached3;
                    composer.p(false);
                    PremiumScreenKt.SupportScreen(action, action2, action3, null, null, composer, 0);
                }
                return unit;
            default:
                w0.o_2 composer2 = (w0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.L();
                } else {
                    // The flags value 48 and the trailing 1 are passed through to TextButton
                    // unchanged.
                    ButtonStyles.TextButton(false, e1.e_2.c(-258229303, new AccountInfoContent(accountInfoActivity, 0), composer2), composer2, 48, 1);
                }
                return unit;
        }
    }
}
