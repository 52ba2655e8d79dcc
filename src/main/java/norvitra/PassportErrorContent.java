package norvitra;

import i1.Modifier;
import jn.Unit;
import app.billing2.PremiumScreenKt;
import w0.Composer;
import wn.Function2;

/**
 * Recomposition restarter for a text composable; mode 0 targets one composable and any other mode
 * targets CharacterText.
 */
public final class PassportErrorContent implements Function2 {

    public final int mode;
    public final String message;
    public final Modifier modifier;
    public final int flags;

    public PassportErrorContent(String message, Modifier modifier, int flags, int mode) {
        this.mode = mode;
        this.message = message;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 1 is forced on so the restarted call always recomposes.
                int changedInt = v5.p_2.h(this.flags | 1);
                Modifier modifier = this.modifier;
                android.support.v4.media.session.a_2.e(this.message, modifier, composer, changedInt);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags2 = this.flags;
                String string = this.message;
                Modifier mod = this.modifier;
                PremiumScreenKt.CharacterText(string, mod, composer2, v5.p_2.h(flags2 | 1));
                break;
        }


        return Unit.INSTANCE;
    }
}
