package compose.ripple;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.jvm.functions.Function0;

/**
 * The default of a0_2.a when no theme is provided (material-ripple's LocalRippleTheme default,
 * DebugRippleTheme): black ripples with the light theme's low-contrast alpha.
 */
public final class z_2 implements Function0<y_2> {
    public static final z_2 d = new z_2();

    private static final y_2 DEBUG = new y_2() {
        @Override
        public long a(androidx.compose.runtime.Composer composer) {
            return ColorKt.Color(0xFF000000);
        }

        @Override
        public RippleAlpha b(androidx.compose.runtime.Composer composer) {
            return a0_2.c;
        }
    };

    @Override
    public y_2 invoke() {
        return DEBUG;
    }
}
