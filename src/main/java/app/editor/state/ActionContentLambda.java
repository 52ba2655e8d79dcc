/*
 * Restart lambda that re-runs one of two survey composables with the arguments it captured. The
 * constructor used fixes variant. The UiState constructor sets 1 and routes invoke to SurveyCards.
 * The ServiceViewModel constructor sets 0 and routes to SurveyContent. In both paths the incoming
 * int is only unboxed, and the mask passed on is the stored changed value with its lowest bit set.
 */
package app.editor.state;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

public final class ActionContentLambda implements Function2 {
    public final int variant;
    /**
     * Holds the UiState or the ServiceViewModel, depending on variant; invoke casts it back to
     * that type, so each constructor's argument must match its branch.
     */
    public final Object target;
    public final Function1 action;
    public final Modifier modifier;
    public final int changed;

    public ActionContentLambda(UiState uiState, Function1 brushTypeCallback, Modifier modifier2, int i) {
        this.variant = 1;
        this.target = uiState;
        this.action = brushTypeCallback;
        this.modifier = modifier2;
        this.changed = i;
    }

    public ActionContentLambda(Function1 brushTypeCallback, Modifier modifier2, ServiceViewModel serviceViewModel, int i) {
        this.variant = 0;
        this.action = brushTypeCallback;
        this.modifier = modifier2;
        this.target = serviceViewModel;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                SurveyScreenKt.SurveyContent(this.action, this.modifier, (ServiceViewModel) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                SurveyScreenKt.SurveyCards((UiState) this.target, this.action, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
