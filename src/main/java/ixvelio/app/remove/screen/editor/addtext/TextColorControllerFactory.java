/*
 * Function0 that builds a new TextColorEpoxyController on each call. It loads the colour list from
 * the activity's view model at call time, and colorMode decides the constructor flag and which
 * callbacks receive colour picks.
 */
package ixvelio.app.remove.screen.editor.addtext;

import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.screen.editor.addtext.input.TextColorEpoxyController;

public final class TextColorControllerFactory implements Function0<TextColorEpoxyController> {
    public final int colorMode;
    public final EditorTextInputActivity activity;

    public TextColorControllerFactory(EditorTextInputActivity activity, int colorMode) {
        this.colorMode = colorMode;
        this.activity = activity;
    }

    @Override
    public final TextColorEpoxyController invoke() {
        TextColorEpoxyController textColorController;
        // Mode 0 builds with false and uses the activity itself as callbacks. Mode 1 builds with
        // true and uses ColorPickCallback(activity, 1). Any other value builds with true and uses
        // ColorPickCallback(activity, 0).
        switch (colorMode) {
            case 0:
                textColorController = new TextColorEpoxyController(false);
                textColorController.setColors(activity.getViewModel().getColors());
                textColorController.setCallbacks(activity);
                return textColorController;
            case 1:
                textColorController = new TextColorEpoxyController(true);
                textColorController.setColors(activity.getViewModel().getColors());
                textColorController.setCallbacks(new ColorPickCallback(activity, 1));
                return textColorController;
            default:
                textColorController = new TextColorEpoxyController(true);
                textColorController.setColors(activity.getViewModel().getColors());
                textColorController.setCallbacks(new ColorPickCallback(activity, 0));
                return textColorController;
        }
    }
}
