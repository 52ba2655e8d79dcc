package norvitra;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import app.billing2.PremiumScreenKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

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
                int changedInt = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier = this.modifier;
                PassportPreviewKt.FeatureText(this.message, modifier, composer, changedInt);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags2 = this.flags;
                String string = this.message;
                Modifier mod = this.modifier;
                PremiumScreenKt.CharacterText(string, mod, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags2 | 1));
                break;
        }


        return Unit.INSTANCE;
    }
}
