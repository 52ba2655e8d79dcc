/*
 * Composable content for the editor tutorial, with two shared instances chosen by variant.
 * backButtonContent draws the back_button drawable as an Image with no content description.
 * sliderLabelContent draws the tutorial_label_move_slider string with padding, medium weight,
 * LABEL_COLOR and the theme's bodyMedium style. ComposableLambdas wraps both instances. Each
 * branch skips its body when Compose reports unchanged inputs.
 */
package app.editor.state;

import androidx.compose.foundation.ImageKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import app.ui.compose.JavaCompose;
import app.ui.lambda.TextComposable;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ixvelio.app.remove.R;

public final class TutorialComposable implements Function2 {
    public static final TutorialComposable backButtonContent = new TutorialComposable(0);
    public static final TutorialComposable sliderLabelContent = new TutorialComposable(1);
    public final int variant;
    /** The move-slider label's colour, white over the tutorial's dark overlay (read from use). */
    static final long LABEL_COLOR = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFFFFF);

    public TutorialComposable(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Skipping requires both that the low two bits of the changed mask equal 2 and
                // that the composer is skipping; in any other case the image is emitted again.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.back_button, composer, 6), null, null, null, null, 0.0f, null, composer, 48, 124);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Typography is read from LocalTypography during composition, so the label
                    // follows whichever theme is in effect where it is placed.
                    TextComposable.text(StringResources_androidKt.stringResource(R.string.tutorial_label_move_slider, composer2, 0), JavaCompose.padding(Modifier.Companion, 16, 8), LABEL_COLOR, 0L, null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer2.consume(TypographyKt.getLocalTypography())).getBodyMedium(), composer2, 197040, 0, 65496);
                }
                return Unit.INSTANCE;
        }
    }
}
