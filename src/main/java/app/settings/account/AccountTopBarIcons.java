package app.settings.account;

import ixvelio.app.remove.R;

import app.ui.lambda.a1_2;
import app.ui.lambda.p4;

import tg.e1_2;

/**
 * Two shared singletons: id 0 draws the account title text and any other id draws the back arrow
 * icon.
 */
public final class AccountTopBarIcons implements wn.p_2 {
    public static final AccountTopBarIcons ACCOUNT_TITLE;
    public static final AccountTopBarIcons BACK_ARROW;
    public final int $id$;

    static {
        ACCOUNT_TITLE = new AccountTopBarIcons(0);
        BACK_ARROW = new AccountTopBarIcons(1);
    }

    public AccountTopBarIcons(int id) {
        this.$id$ = id;
    }

    public final Object invoke(Object obj, Object obj2) {
        jn.c0_2 unit = jn.c0_2.a;
        switch (this.$id$) {
            case 0:
                w0.o_2 composer = (w0.o_2) obj;
                // Recomposition is skipped only when bits 0-1 equal 2 and composer.x() is true.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    p4.b(e1_2.v(R.string.setting_label_account, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return unit;
            default:
                w0.o_2 composer2 = (w0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.L();
                } else {
                    // Flags 48 and 12 are passed to the icon call unchanged.
                    a1_2.a(pj.m_2.q(R.drawable.ic_baseline_arrow_back_24, composer2, 6), null, null, 0L, composer2, 48, 12);
                }
                return unit;
        }
    }
}
