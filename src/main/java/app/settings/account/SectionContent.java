/*
 * Recomposition callback for two dialogs from PremiumScreenKt. Id 0 calls InfoDialog and any other
 * id calls WarningDialog, each with the captured label, action and modifier, so a restarted dialog
 * sees the same inputs it was first drawn with.
 */
package app.settings.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.billing2.PremiumScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionContent implements Function2<Object, Object, Object> {
    public final Function0 $action;
    public final int $changed;
    public final String $label;
    public final Modifier $modifier;
    public final int $id$;

    public SectionContent(String str, Function0 action, Modifier modifier, int changed, int id) {
        this.$id$ = id;
        this.$label = str;
        this.$action = action;
        this.$modifier = modifier;
        this.$changed = changed;
    }

    public final Object invoke(Object obj, Object obj2) {
        int id = this.$id$;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        String str = this.$label;
        Modifier modifier = this.$modifier;
        Function0 action = this.$action;
        // Bit 0 is forced on before updateChangedFlags rewrites the flags. For example, a captured
        // 4 becomes 5, and a value that already has bit 0 set, such as 7, stays 7.
        int changedFlags = this.$changed | 1;
        switch (id) {
            case 0:
                PremiumScreenKt.InfoDialog(str, action, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags));
                break;
            default:
                PremiumScreenKt.WarningDialog(str, action, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags));
                break;
        }
        return Unit.INSTANCE;
    }
}
