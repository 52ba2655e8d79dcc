/*
 * Remembers an f_2 in the composer slot and rebuilds it only when z or f is reported as changed or
 * when the slot is empty.
 */
package compose.ripple;

import app.remove.lambda.m1_2;

import w0.Composer;
import w0.w0_2;

public abstract class u_2 {
    public static final m1_2 a = new m1_2(15, w.a0_2.c, 2);

    public static final f_2 a(boolean z, float f, long j, Composer composer, int i) {
        // j is not part of the rebuild check; it reaches f_2 only through the state returned here.
        w0_2 mutableStateQ = w0.p_2.Q(new p1.w_2(j), composer);
        int changed = ((i & 0xe ^ 6) > 4 && composer.g(z) || (i & 6) == 4 ? 1 : 0)
                | (((i & 0x70 ^ 0x30) <= 32 || !composer.c(f)) && (i & 0x30) != 32 ? 0 : 1);
        Object cached = composer.G();
        if (changed != 0 || cached == w0.l_2.a) {
            cached = new f_2(z, f, mutableStateQ);
            composer.b0(cached);
        }
        return (f_2) cached;
    }
}
