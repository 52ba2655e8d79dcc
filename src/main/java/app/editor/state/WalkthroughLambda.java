/*
 * Restart lambda that re-runs one of three composables with arguments captured at construction;
 * the constructor decides the variant. The two-string constructor sets 0 and targets
 * WalkthroughScreen.show. The WalkthroughData constructor sets 1 and targets showWithData. The
 * EnhanceState constructor sets 2 and targets PremiumScreenKt.BillingPlanItem. subject and extra
 * are stored as Object and cast back in invoke, so each constructor's types must match its branch.
 * The incoming int is only unboxed, and the stored changed mask is passed on with its lowest bit
 * set.
 */
package app.editor.state;

import app.billing2.PremiumScreenKt;
import app.dialog.binding.EnhanceState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import walkthrough.WalkthroughScreen;

public final class WalkthroughLambda implements Function2 {
    // Selects which composable the lambda forwards to.
    public final int variant;
    /**
     * Holds the first argument: a String for variant 0, WalkthroughData for variant 1, or
     * EnhanceState for variant 2.
     */
    public final Object subject;
    /**
     * Holds the second string for variant 0, the Function0 callback for variant 1, or the
     * Function1 callback for variant 2.
     */
    public final Object extra;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Modifier modifier;
    public final int changed;

    public WalkthroughLambda(String str, String str2, boolean z, boolean z2, Modifier modifier2, int i) {
        this.variant = 0;
        this.subject = str;
        this.extra = str2;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.modifier = modifier2;
        this.changed = i;
    }

    public WalkthroughLambda(WalkthroughData walkthroughData, boolean z, boolean z2, Function0 actionCallback, Modifier modifier2, int i) {
        this.variant = 1;
        this.subject = walkthroughData;
        this.firstFlag = z;
        this.secondFlag = z2;
        // The callback goes into extra, so branch 1 must cast extra back to Function0.
        this.extra = actionCallback;
        this.modifier = modifier2;
        this.changed = i;
    }

    public WalkthroughLambda(EnhanceState enhanceState, boolean z, Function1 brushTypeCallback, boolean z2, Modifier modifier2, int i) {
        this.variant = 2;
        this.subject = enhanceState;
        this.firstFlag = z;
        this.extra = brushTypeCallback;
        this.secondFlag = z2;
        this.modifier = modifier2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                WalkthroughScreen.show((String) this.subject, (String) this.extra, this.firstFlag, this.secondFlag, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                WalkthroughScreen.showWithData((WalkthroughData) this.subject, this.firstFlag, this.secondFlag, (Function0) this.extra, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Any variant other than 0 or 1 lands here; among the constructors, only the
            // EnhanceState one sets such a value.
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                PremiumScreenKt.BillingPlanItem((EnhanceState) this.subject, this.firstFlag, (Function1) this.extra, this.secondFlag, this.modifier, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
