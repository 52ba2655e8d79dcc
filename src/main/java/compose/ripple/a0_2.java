/*
 * Static presets: a composition local a and two RippleAlpha sets, where each value in b is double
 * the matching value in c.
 */
package compose.ripple;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class a0_2 {

    public static final RippleAlpha b;
    public static final StaticProvidableCompositionLocal a = new StaticProvidableCompositionLocal(z_2.d);
    public static final RippleAlpha c = new RippleAlpha(0.08f, 0.12f, 0.04f, 0.12f);

    static {
        b = new RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f);
    }
}
