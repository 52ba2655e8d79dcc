/*
 * Per-component indication object that draws through b and then draws a stored ripple, tinted with
 * the color in e and the pressedAlpha in f. The ripple is kept in the snapshot state i, which b0
 * clears. When an owner h is set, c and d pass this instance to it.
 */
package compose.ripple;

import android.view.ViewGroup;

import androidx.compose.foundation.lazy.layout.m0_2;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.core.m3_2;

import h2.j0_2;

import w0.q1_2;
import w0.r0;
import w0.w0_2;

import x.IndicationInstance;

public final class a_2 implements q1_2, s_2, IndicationInstance {
    public r_2 h;
    public final boolean a;
    public final m3_2 b;
    public final boolean c;
    public final float d;
    public final w0_2 e;
    public final w0_2 f;
    public final ViewGroup g;
    public final ParcelableSnapshotMutableState i;
    public final ParcelableSnapshotMutableState j;
    /**
     * k keeps the last draw size, and l keeps a pixel value worked out in f; l stays -1 until the
     * first draw.
     */
    public long k;
    public int l;
    public final oo.j m;

    public a_2(boolean z, float f, w0_2 mutableState, w0_2 mutableState2, ViewGroup viewGroup) {
        this.a = z;
        this.b = new m3_2(new m0_2(mutableState2, 5), z);
        this.c = z;
        this.d = f;
        this.e = mutableState;
        this.f = mutableState2;
        this.g = viewGroup;
        r0 policy = r0.d;
        this.i = w0.p_2.N(null, policy);
        this.j = w0.p_2.N(Boolean.TRUE, policy);
        this.k = 0L;
        this.l = -1;
        this.m = new oo.j(this, 11);
    }

    @Override
    public final void b() {}

    @Override
    public final void b0() {
        this.i.setValue(null);
    }

    @Override
    public final void c() {
        r_2 owner = this.h;
        if (owner != null) {
            owner.a(this);
        }
    }

    @Override
    public final void d() {
        r_2 owner = this.h;
        if (owner != null) {
            owner.a(this);
        }
    }

    @Override
    public final void f(j0_2 scope) {
        r1.b_2 drawScope = scope.a;
        this.k = drawScope.h();
        float f = this.d;
        // When d is NaN, the value comes from q_2.a using c and the draw size; otherwise d itself
        // is converted through drawScope.J.
        this.l = Float.isNaN(f) ? yn.a_2.F(q_2.a(scope, this.c, drawScope.h())) : drawScope.J(f);
        long j = ((p1.w_2) this.e.getValue()).a;
        // Both states are read on every draw, so the current color and alpha are used without
        // building a new object.
        float f2 = ((RippleAlpha) this.f.getValue()).pressedAlpha;
        scope.a();
        this.b.h(scope, Float.isNaN(f) ? q_2.a(scope, this.a, drawScope.h()) : scope.k0(f), j);
        p1.t_2 canvas = drawScope.b.t();
        ((Boolean) this.j.getValue()).booleanValue();
        t_2 ripple = (t_2) this.i.getValue();
        if (ripple != null) {
            ripple.e(drawScope.h(), j, f2);
            ripple.draw(p1.d_2.a(canvas));
        }
    }
}
