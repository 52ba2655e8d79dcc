/*
 * Compose content lambda whose kind selects one of two pieces of UI. Kind 0 draws the tinted
 * circle_close_button drawable, sized 20, inside an aligned modifier. Any other kind calls
 * va.a_2.a with colors from tg.e1_2.f and a LoadingDialogContent slot. Both branches return Unit.
 */
package ixvelio.app.remove.screen.editor.assistant.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.loading.LoadingDialogContent;

import p1.o0_2;
import p1.w_2;

import ixvelio.app.remove.R;

import app.ui.lambda.a1_2;
import app.ui.lambda.b0_2;

import tg.e1_2;

import w0.o_2;

public final class AssistantButtonLambda implements Function2 {
    /**
     * 0 selects the close button; every other value selects the loading content.
     */
    public final int kind;

    public AssistantButtonLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        o_2 composer = (o_2) obj;
        switch (i) {
            case 0:
                // When the low two bits of the second argument equal 2 and composer.x() returns
                // true, only composer.L() is called and nothing is built; otherwise the painter
                // and icon are created.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    u1.b_2 painter = pj.m_2.q(R.drawable.circle_close_button, composer, 6);
                    long tint = w_2.h;
                    i1.l_2 modifier = i1.l_2.a;
                    i1.g_2 alignment = i1.b_2.a;
                    a1_2.a(painter, null, androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.b_2.a.a(modifier, alignment), 20), tint, composer, 3120, 0);
                } else {
                    composer.L();
                }
                return Unit.INSTANCE;
            default:
                // Same guard as the first branch, applied before building the colors and the
                // content slot.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    b0_2 colors = e1_2.f(w_2.b(o0_2.d(4280624696L), 0.8f, 14), composer, 6);
                    va.a_2.a(null, i0.e_2.a(8), colors, null, null, e1.e_2.c(947508583, new LoadingDialogContent(), composer), composer, 196608, 25);
                } else {
                    composer.L();
                }
                return Unit.INSTANCE;
        }
    }
}
