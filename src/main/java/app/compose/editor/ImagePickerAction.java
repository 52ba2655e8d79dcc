/*
 * Runs one of two actions on a TemplateImagePickerActivity, picked by actionId. Id 0 returns a new
 * ImagePickerLauncher bound to the activity, and any other id finishes the activity and returns
 * Unit.
 */
package app.compose.editor;

import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity;

public final class ImagePickerAction implements kotlin.jvm.functions.Function0<Object> {
    public final int actionId;
    public final TemplateImagePickerActivity activity;

    public ImagePickerAction(TemplateImagePickerActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        TemplateImagePickerActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                int requestCode = TemplateImagePickerActivity.REQUEST_CODE;
                return new ixvelio.app.remove.screen.picker.ImagePickerLauncher(activity);
            // ImagePickerContent builds this with id 1 and uses it as the picker screen's back
            // handler.
            default:
                activity.finish();
                return kotlin.Unit.INSTANCE;
        }
    }
}
