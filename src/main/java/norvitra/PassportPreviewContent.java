package norvitra;

import java.util.List;

import i1.Modifier;
import jn.Unit;
import app.dialog.binding.EnhanceState;
import app.billing2.PremiumScreenKt;
import ixvelio.app.remove.norvitra.data.PassportTemplate;
import w0.Composer;
import wn.Function2;

/**
 * Kind 0 recomposes the passport preview and kind 1 recomposes the plan purchase buttons; each
 * constructor fixes the kind and which fields hold what.
 */
public final class PassportPreviewContent implements Function2 {

    public final int kind;
    /**
     * For kind 0 this holds a PassportTemplate; for kind 1 it holds the first action callback.
     */
    public final Object template;
    public final EnhanceState state;
    public final boolean enabled;
    public final wn.a_2 onAction;
    public final Modifier modifier;
    /**
     * For kind 0 this holds the photo list; for kind 1 it holds the second action callback.
     */
    public final Object extra;
    public final int flags;

    public PassportPreviewContent(PassportTemplate passportTemplate, EnhanceState allState, boolean isLoaded, wn.a_2 onDoneLoadingPhotos, Modifier passportPreviewInternal, List photos, int flags) {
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
                // ORing 1 into the saved change flags forces the restarted call to recompose
                // instead of skipping.
                intValue = v5.p_2.h(this.flags | 1);
                List list = (List) this.extra;
                android.support.v4.media.session.a_2.h((PassportTemplate) this.template, this.state, this.enabled, this.onAction, this.modifier, list, composer, intValue);
                break;
            default:
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                intValue = v5.p_2.h(this.flags | 1);
                PremiumScreenKt.PlanPurchaseButtons(this.enabled, this.state, this.onAction, (wn.a_2) this.template, (wn.a_2) this.extra, this.modifier, composer, intValue);
                break;
        }
        return Unit.INSTANCE;
    }

    public PassportPreviewContent(boolean enabled, EnhanceState state, wn.a_2 onAction, wn.a_2 firstAction, wn.a_2 secondAction, Modifier modifier, int flags) {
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
