/*
 * Supplies the composable content of the editor settings screen as a two-argument function that
 * captures the owning activity and branches on a type code. Type 0 draws the settings screen with
 * a remembered click action. Any other type draws a text button whose content is a new type-0
 * instance wrapped in a remembered lambda, so the two branches nest.
 */
package app.ui.compose;

import actions.ClickAction;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambdaFactory;

import androidx.compose.runtime.Composer;

import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity;

import app.theme.ButtonStyles;

public final class EditorSettingContent implements Function2<Object, Object, Object> {
    public final int type;
    public final EditorSettingActivity activity;

    public EditorSettingContent(EditorSettingActivity editorSettingActivity, int type) {
        this.type = type;
        this.activity = editorSettingActivity;
    }

    @Override
    public Object invoke(Object o, Object args) {
        switch (type) {
            case 0 -> {
                Composer composer = (Composer) o;
                // When the low two bits equal 2 and the composer is skipping, nothing this content
                // reads has changed, so the whole group is skipped.
                if ((((Number) args).intValue() & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceGroup(-1244583483);
                    boolean changed = composer.changed(this.activity);
                    Object value = composer.rememberedValue();
                    // The ClickAction is rebuilt only when the activity differs from the last
                    // composition or nothing was remembered yet, so the screen keeps one callback
                    // instance across recompositions.
                    if (changed || value == Composer.Companion.getEmpty()) {
                        value = new ClickAction(this.activity, 4);
                        composer.updateRememberedValue(value);
                    }
                    composer.endReplaceGroup();
                    EditorSettingKt.EditorSettingScreen((Function0) value, null, null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) o;
                if ((((Number) args).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ButtonStyles.TextButton(true, ComposableLambdaFactory.rememberLambda(-847069331, new EditorSettingContent(this.activity, 0), composer), composer, 54, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
