package app.editor.state;

import asset.ui.FontWeight;
import app.billing2.BillingComposables;
import app.ui.lambda.LocalContentColor;
import app.ui.lambda.LocalTypography;
import app.ui.lambda.TextComposable;

import basics.Unit;

import callbacks.BrushSizeCallback;

import graphics.ColorValue;

import painting.ClickUtils;

import resources.ContinuationHelper;

import runtime.Composer;

import ixvelio.app.remove.R;

import ui.Modifiers;

/**
 * Variant 0 draws the back button image; any other variant draws the move-slider label.
 */
public final class TutorialComposable implements BrushSizeCallback {
    public static final TutorialComposable backButtonContent = new TutorialComposable(0);
    public static final TutorialComposable sliderLabelContent = new TutorialComposable(1);
    public final int variant;

    public TutorialComposable(int i) {
        this.variant = i;
    }

    @Override // callbacks.BrushSizeCallback
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Low two bits equal to 2 means no parameter changed; if the composer is also
                // skipping, the whole group is skipped.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    BillingComposables.ShowImage(ClickUtils.painterResource(R.drawable.back_button, composer, 6), null, null, null, null, 0.0f, null, composer, 48, 124);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Padding is 16 horizontal and 8 vertical; the text style comes from the local
                    // typography.
                    TextComposable.Text(ContinuationHelper.stringResource(R.string.tutorial_label_move_slider, composer2), androidx.compose.foundation.layout.c_2.h(Modifiers.EMPTY, 16, 8), ColorValue.labelColor, 0L, null, FontWeight.labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((LocalTypography) composer2.consume(LocalContentColor.local)).textStyle, composer2, 197040, 0, 65496);
                }
                return Unit.INSTANCE;
        }
    }
}
