/*
 * Restart lambdas for two composables, chosen by kind, which each constructor fixes. The template
 * constructor sets kind 0 and calls PassportPreview again, and the boolean-first constructor sets
 * kind 1 and calls PlanPurchaseButtons again. The template and extra fields serve both kinds,
 * holding a template and a photo list in kind 0 and two actions in kind 1, so the casts in invoke
 * rely on kind matching the constructor.
 */
package norvitra;

import java.util.List;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import app.dialog.binding.EnhanceState;
import app.billing2.PremiumScreenKt;
import ixvelio.app.remove.norvitra.data.PassportTemplate;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class PassportPreviewContent implements Function2 {

    public final int kind;
    /**
     * A PassportTemplate when kind is 0 and a Function0 when kind is 1.
     */
    public final Object template;
    public final EnhanceState state;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onAction;
    public final Modifier modifier;
    /**
     * The photo List when kind is 0 and the second action when kind is 1.
     */
    public final Object extra;
    public final int flags;

    public PassportPreviewContent(PassportTemplate passportTemplate, EnhanceState allState, boolean isLoaded, kotlin.jvm.functions.Function0 onDoneLoadingPhotos, Modifier passportPreviewInternal, List photos, int flags) {
        this.kind = 0;
        this.template = passportTemplate;
        this.state = allState;
        this.enabled = isLoaded;
        this.onAction = onDoneLoadingPhotos;
        this.modifier = passportPreviewInternal;
        this.extra = photos;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        Composer composer;
        switch (this.kind) {
            case 0:
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is set before updateChangedFlags so the repeated call is forced.
                intValue = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                List list = (List) this.extra;
                PassportPreviewKt.PassportPreview((PassportTemplate) this.template, this.state, this.enabled, this.onAction, this.modifier, list, composer, intValue);
                break;
            default:
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                intValue = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The call's argument order differs from the constructor's: enabled, state,
                // onAction, the two actions from template and extra, then modifier.
                PremiumScreenKt.PlanPurchaseButtons(this.enabled, this.state, this.onAction, (kotlin.jvm.functions.Function0) this.template, (kotlin.jvm.functions.Function0) this.extra, this.modifier, composer, intValue);
                break;
        }
        return Unit.INSTANCE;
    }

    public PassportPreviewContent(boolean enabled, EnhanceState state, kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, Modifier modifier, int flags) {
        // Kind 1 sends invoke to the default branch.
        this.kind = 1;
        this.enabled = enabled;
        this.state = state;
        this.onAction = onAction;
        this.template = firstAction;
        this.extra = secondAction;
        this.modifier = modifier;
        this.flags = flags;
    }
}
