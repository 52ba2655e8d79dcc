/*
 * Compose lambda that calls one of two composables with the arguments it captured. Kind 0 calls
 * ActionButtons and any other kind calls PremiumActions. Each call gets primaryContent,
 * secondaryContent, modifier and the changed flags with 1 OR-ed in, passed through v5.p_2.h.
 */
package ixvelio.app.remove.screen.editor.assistant.view;

import actions.ActionButtonsKt;

import i1.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.billing2.PremiumScreenKt;

public final class AssistantWrapperLambda implements Function2 {
    public final int kind;
    public final wn.a_2 primaryContent;
    public final wn.a_2 secondaryContent;
    public final o_2 modifier;
    public final int changed;

    public AssistantWrapperLambda(wn.a_2 primaryContent, wn.a_2 secondaryContent, o_2 modifier, int changed, int i) {
        this.kind = i;
        this.primaryContent = primaryContent;
        this.secondaryContent = secondaryContent;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.o_2 composer = (w0.o_2) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                ActionButtonsKt.ActionButtons(this.primaryContent, this.secondaryContent, this.modifier, composer, v5.p_2.h(this.changed | 1));
                return Unit.INSTANCE;
            default:
                wn.a_2 actionCallback = this.primaryContent;
                wn.a_2 actionCallback2 = this.secondaryContent;
                o_2 modifier2 = this.modifier;
                int h = v5.p_2.h(this.changed | 1);
                PremiumScreenKt.PremiumActions(actionCallback, actionCallback2, modifier2, composer, h);
                return Unit.INSTANCE;
        }
    }
}
