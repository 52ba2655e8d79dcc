/*
 * A single Function2 class whose index field picks one of several small composable bodies for the
 * premium screens: nothing, a close icon, a padded arrow-down icon, or a scroll state. A static
 * instance is created once for each index. Each drawing branch follows the Compose skip rule: when
 * the low two bits of the changed flags equal 2 and the composer reports it may skip, it jumps to
 * the group end and draws nothing.
 */
package app.premium;

import ixvelio.app.remove.R;

import material.IconComposables;

import kotlin.Unit;

import androidx.compose.ui.res.PainterResources_androidKt;

import app.ui.compose.JavaCompose;

import androidx.compose.foundation.ScrollState;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PremiumComposables implements Function2 {

    /**
     * The field names map to indices 0 to 4, and defaultContent, with index 4, falls into the
     * default branch.
     */
    public static final PremiumComposables arrowDownIconContent = new PremiumComposables(2);
    public static final PremiumComposables closeIconContent = new PremiumComposables(1);
    public static final PremiumComposables closeIconPaddedContent = new PremiumComposables(3);
    public static final PremiumComposables defaultContent = new PremiumComposables(4);
    public static final PremiumComposables emptyContent = new PremiumComposables(0);
    public final int index;

    public PremiumComposables(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.index) {
            case 0:
                Composer composer2 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Draws the close drawable tinted white with no content description, padded by
                    // 4 and sized 20; cases 1 and 3 draw exactly the same thing.
                    IconComposables.icon(PainterResources_androidKt.painterResource(R.drawable.ic_close, composer3, 6), null, JavaCompose.size(JavaCompose.padding(Modifier.Companion, 4), 20), graphics.ColorValue.white, composer3, 3504, 0);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer4 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // The arrow gets 8 of padding, no size modifier and a gray tint.
                    IconComposables.icon(PainterResources_androidKt.painterResource(R.drawable.premium_item_arrow_down, composer4, 6), null, JavaCompose.padding(Modifier.Companion, 8), JavaCompose.gray, composer4, 3504, 0);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer5 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    IconComposables.icon(PainterResources_androidKt.painterResource(R.drawable.ic_close, composer5, 6), null, JavaCompose.size(JavaCompose.padding(Modifier.Companion, 4), 20), graphics.ColorValue.white, composer5, 3504, 0);
                }
                return Unit.INSTANCE;
            // Unlike the other cases, this one returns a ScrollState starting at position 0
            // instead of Unit, and the changed value is read but never used.
            default:
                Composer composer6 = (Composer) composer;
                ((Number) changed).intValue();
                // Each call builds a new ScrollState inside this replace group, and nothing here
                // stores it in the composer.
                composer6.startReplaceGroup(-603085166);
                ScrollState listState = new ScrollState(0);
                composer6.endReplaceGroup();
                return listState;
        }
    }
}
