package app.settings.account;

import app.billing2.PremiumScreenKt;

public final class SectionContent implements wn.p_2 {
    public final wn.a_2 $action;
    public final int $changed;
    public final String $label;
    public final i1.o_2 $modifier;
    public final int $id$;

    public SectionContent(String str, wn.a_2 action, i1.o_2 modifier, int changed, int id) {
        this.$id$ = id;
        this.$label = str;
        this.$action = action;
        this.$modifier = modifier;
        this.$changed = changed;
    }

    /**
     * The second argument is read and discarded, so recomposition always uses the stored changed
     * flags.
     */
    public final Object invoke(Object obj, Object obj2) {
        int id = this.$id$;
        w0.o_2 composer = (w0.o_2) obj;
        ((Number) obj2).intValue();
        String str = this.$label;
        i1.o_2 modifier = this.$modifier;
        wn.a_2 action = this.$action;
        // OR-ing 1 into the flags forces the callee to recompose, whatever the caller reported.
        int changedFlags = this.$changed | 1;
        switch (id) {
            case 0:
                // Id 0 shows the info dialog; every other id shows the warning dialog.
                PremiumScreenKt.InfoDialog(str, action, modifier, composer, v5.p_2.h(changedFlags));
                break;
            default:
                PremiumScreenKt.WarningDialog(str, action, modifier, composer, v5.p_2.h(changedFlags));
                break;
        }
        return jn.c0_2.a;
    }
}
