/*
 * Indication factory that, during composition, resolves a ripple color and alpha state, finds the
 * host ViewGroup and returns a remembered a_2 instance. It also registers a g_2 effect keyed on
 * the interaction source and that instance. Equality depends on the flag a, the value b and the
 * color state c.
 */
package compose.ripple;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.collect.InteractionSource;

import w0.Composer;
import w0.r0;
import w0.w0_2;

import x.IndicationInstance;
import x.z0_2;

import wn.Function2;

import d3.e_2;

public final class f_2 implements z0_2 {
    public final boolean a;
    public final float b;
    public final w0_2 c;

    public f_2(boolean z, float f, w0_2 mutableState) {
        this.a = z;
        this.b = f;
        this.c = mutableState;
    }

    @Override
    public final IndicationInstance b(InteractionSource interactionSource, Composer composer) {
        composer.R(988743187);
        y_2 rippleColorProvider = (y_2) composer.k(a0_2.a);
        w0_2 mutableState = this.c;
        long color;
        // A color value of 16L in c falls back to the provider read from the composition local
        // a0_2.a; any other value is used as given.
        if (((p1.w_2) mutableState.getValue()).a != 16L) {
            composer.R(-303571590);
            composer.p(false);
            color = ((p1.w_2) mutableState.getValue()).a;
        } else {
            composer.R(-303521246);
            color = rippleColorProvider.a(composer);
            composer.p(false);
        }
        w0_2 colorState = w0.p_2.Q(new p1.w_2(color), composer);
        w0_2 rippleAlphaState = w0.p_2.Q(rippleColorProvider.b(composer), composer);
        composer.R(331259447);
        ViewGroup view = b0_2.b((View) composer.k(AndroidCompositionLocals_androidKt.f));
        // The a_2 instance is rebuilt only when the interaction source, this factory or the host
        // view changes, or when the slot is still empty on first composition.
        boolean changed = composer.f(interactionSource) | composer.f(this) | composer.f(view);
        Object cached = composer.G();
        r0 empty = w0.l_2.a;
        if (changed || cached == empty) {
            cached = new a_2(this.a, this.b, colorState, rippleAlphaState, view);
            composer.b0(cached);
        }
        a_2 instance = (a_2) cached;
        composer.p(false);
        // The effect is recreated whenever the source or the instance changes, so it refers to the
        // current pair.
        boolean effectChanged = composer.f(interactionSource) | composer.h(instance);
        Object effect = composer.G();
        if (effectChanged || effect == empty) {
            effect = new g_2(interactionSource, instance, null);
            composer.b0(effect);
        }
        w0.p_2.f(instance, interactionSource, (Function2) effect, composer);
        composer.p(false);
        return instance;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof f_2)) {
            return false;
        }
        f_2 other = (f_2) obj;
        // b is compared through e_2.a rather than ==, and c is compared with equals.
        return this.a == other.a && e_2.a(this.b, other.b) && this.c.equals(other.c);
    }

    public final int hashCode() {
        return this.c.hashCode() + v.a_2.d(this.b, Boolean.hashCode(this.a) * 31, 31);
    }
}
