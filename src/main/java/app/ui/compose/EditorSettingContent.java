package app.ui.compose;

import actions.ClickAction;

import core.Unit;

import functions.ActionCallback;
import functions.BrushSizeCallback;

import lambdas.ComposableLambdaFactory;

import runtime.Composer;
import runtime.ComposerEmpty;

import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity;

import app.theme.ButtonStyles;

/**
 * Editor settings screen content: type 0 is the inner body and any other value wraps that body in
 * the button theme.
 */
public final class EditorSettingContent implements BrushSizeCallback {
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
                if ((((Number) args).intValue() & 3) != 2 || !composer.isSkipping()) {
                    // The group key has to match on every composition so that the remembered click
                    // action lines up with the same slot.
                    composer.startReplaceGroup(-1244583483);
                    boolean changed = composer.changed(this.activity);
                    Object value = composer.rememberedValue();
                    // A new ClickAction is made only when the activity instance changed or the
                    // slot is still empty; otherwise the stored one is reused.
                    if (changed || value == ComposerEmpty.EMPTY) {
                        value = new ClickAction(this.activity, 4);
                        composer.updateRememberedValue(value);
                    }
                    // The group has to close before the body composable is called, so its own
                    // groups are not nested inside this one.
                    composer.end(false);
                    com.bumptech.glide.e_2.b((ActionCallback) value, null, null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) o;
                if ((((Number) args).intValue() & 3) != 2 || !composer.isSkipping()) {
                    // A fresh type-0 instance is built on each call, but rememberLambda keeps the
                    // same lambda under key -847069331.
                    ButtonStyles.theme(true, ComposableLambdaFactory.rememberLambda(-847069331, new EditorSettingContent(this.activity, 0), composer), composer, 54, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
