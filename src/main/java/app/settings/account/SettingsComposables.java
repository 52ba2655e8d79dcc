package app.settings.account;

import e1.d_2;

public abstract class SettingsComposables {
    public static final d_2 backArrowComposable;
    public static final d_2 titleComposable;

    static {
        // Keys are fixed so the composables keep their identity; changing one resets remembered
        // state under it.
        titleComposable = new d_2(-2115252097, AccountTopBarIcons.ACCOUNT_TITLE, false);
        backArrowComposable = new d_2(1368159838, AccountTopBarIcons.BACK_ARROW, false);
    }
}
