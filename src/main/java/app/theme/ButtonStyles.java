/*
 * Builds two fixed color schemes once in the static initializer and provides a composable that
 * wraps content in a MaterialTheme using one of them, plus a small shape set and the app
 * typography.
 */
package app.theme;

import shape.RoundedShapes;

import graphics.ColorValue;

import androidx.compose.material3.ShapeDefaults;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.ColorScheme;
import app.ui.lambda.ColorSchemes;

import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.jvm.functions.Function2;

public abstract class ButtonStyles {
    public static final ColorScheme primaryTextStyle;
    public static final ColorScheme secondaryTextStyle;

    static {
        long primary = AppColors.primary;
        long white = ColorValue.white;
        long accent = AppColors.accent;
        primaryTextStyle = ColorSchemes.create(primary, white, white, accent, white, accent, white, -647172);
        secondaryTextStyle = ColorSchemes.create(primary, white, ColorValue.black, white, ColorValue.black, white, 0L, -122884);
    }

    public static final void TextButton(boolean usePrimary, ComposableLambda content, Composer composer, int changed, int defaults) {
        boolean primary;
        int dirty;
        composer.startRestartGroup(-402176380);
        // Bit 1 of defaults means usePrimary was omitted: its change bits are forced to 6, and it
        // is later replaced by true.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
            primary = usePrimary;
        } else {
            primary = usePrimary;
            if ((changed & 6) == 0) {
                dirty = changed | (composer.changed(primary) ? 4 : 2);
            } else {
                dirty = changed;
            }
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        // Within mask 19, skipping needs 2 for the first argument, 16 for the second and the 1 bit
        // clear; for example, changed 0 with both arguments unchanged gives dirty 2|16 = 18.
        if ((dirty & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if ((defaults & 1) != 0) {
                primary = true;
            }
            Shapes shapes = new Shapes(ShapeDefaults.INSTANCE.getExtraSmall(), RoundedShapes.rounded(4), RoundedShapes.rounded(4), RoundedShapes.rounded(0), ShapeDefaults.INSTANCE.getExtraLarge());
            // (dirty << 6) & 7168 moves content's change bits into MaterialTheme's fourth
            // parameter slot, and 384 sets the flags for its third argument, the typography.
            MaterialThemeKt.MaterialTheme(primary ? primaryTextStyle : secondaryTextStyle, shapes, TypographyDefaults.typography, (Function2) content, composer, ((dirty << 6) & 7168) | 384, 0);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda gets the original changed and defaults rather than dirty, so the
            // flags are worked out again on the next recomposition.
            scope.updateScope(new TextButtonRecompose(primary, content, changed, defaults));
        }
    }
}
