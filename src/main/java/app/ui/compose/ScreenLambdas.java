/*
 * Produces small navigation controls, mostly back or close buttons, as two-argument composable
 * functions that forward clicks to one captured ActionCallback. The type code picks the control:
 * most branches draw an icon button with a different icon lambda, one draws a close button through
 * UrlUtils, one draws a whole title bar, and the default draws a translucent round surface. Every
 * branch first checks whether it can skip, draws otherwise, and returns Unit.INSTANCE.
 */
package app.ui.compose;

import core.Unit;

import functions.ActionCallback;
import functions.BrushSizeCallback;

import graphics.ColorValue;

import lambdas.ComposableLambdaFactory;

import app.tasks2.UrlUtils;

import signin.EmailLoginComposables;
import signin.LoginComposables;

import material.ButtonComposable;
import material.ChipComposable;
import material.TitleBarComposables;

import app.compose.editor.ComposableHolder;
import app.compose.editor.Composables;

import app.painting.PickerChromeComposables;
import app.painting.PickerComposables;

import app.premium.PremiumComposableLambdas;

import runtime.Composer;

import app.settings.account.SettingsComposables;

import shapes.ShapeDefaults;

public final class ScreenLambdas implements BrushSizeCallback {
    /**
     * type selects the branch in invoke and content is the click target every branch passes on;
     * neither changes after construction.
     */
    public ScreenLambdas(ActionCallback content, int i) {
        this.type = i;
        this.content = content;
    }

    @Override
    public Object invoke(Object o, Object obj) {
        switch (type) {
            case 0 -> {
                Composer composer = (Composer) o;
                // Skips when the low two bits of the changed mask equal 2 and the composer is
                // skipping, meaning nothing read here has changed; the same test guards every
                // branch below.
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    // content becomes the button's click callback and the icon comes from
                    // TopBarComposables; branches 1, 2, 4, 5, 6, 8 and 9 make this same call with
                    // only the icon lambda swapped.
                    ButtonComposable.iconButton(this.content, null, false, null, null, TopBarComposables.backIconLambda, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) o;
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ButtonComposable.iconButton(this.content, null, false, null, null, Composables.backIcon, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2 -> {
                Composer composer = (Composer) o;
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ButtonComposable.iconButton(this.content, null, false, null, null, ComposableHolder.backIcon, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3 -> {
                Composer composer = (Composer) o;
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    // The close button takes content as its last argument, after 0, null and the
                    // composer.
                    UrlUtils.closeButton(0, null, composer, this.content);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4 -> {
                Composer composer = (Composer) o;
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ButtonComposable.iconButton(this.content, null, false, null, null, LoginComposables.backLambda, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5 -> {
                Composer composer = (Composer) o;
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ButtonComposable.iconButton(this.content, null, false, null, null, EmailLoginComposables.closeLambda, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6 -> {
                Composer composer = (Composer) o;
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ButtonComposable.iconButton(this.content, null, false, null, null, SettingsComposables.backArrowComposable, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7 -> {
                Composer composer = (Composer) o;
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    // Builds a title bar with the settings title. Its navigation slot is a
                    // remembered lambda wrapping a new type-6 instance with the same content, so a
                    // click on that back arrow reaches the same callback, and any change to branch
                    // 6 also changes this bar.
                    TitleBarComposables.topBar(SettingsComposables.titleComposable, null, ComposableLambdaFactory.rememberLambda(829305089, new ScreenLambdas(this.content, 6), composer), null, 0.0f, null, null, composer, 390, 250);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8 -> {
                Composer composer = (Composer) o;
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ButtonComposable.iconButton(this.content, null, false, null, null, PickerChromeComposables.backIcon, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9 -> {
                Composer composer = (Composer) o;
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ButtonComposable.iconButton(this.content, null, false, null, null, PickerComposables.backIcon, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) o;
                if ((((Number) obj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    // Draws a circular surface filled with black at 0.4 alpha, showing the premium
                    // close icon and sending clicks to content; reached for type 10 and any other
                    // value not matched above.
                    ChipComposable.surface(this.content, null, false, ShapeDefaults.CIRCLE, ColorValue.withAlpha(ColorValue.BLACK, 0.4f, 14), 0L, 0.0f, null, null, PremiumComposableLambdas.closeIconContent, composer, 24576, 998);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public final int type;
    public final ActionCallback content;
}
