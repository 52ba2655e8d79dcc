/*
 * Lazily supplies objects for ImagePickerActivity, chosen by kind. Kind 0 returns the activity's
 * feature, 1 returns a new ImagePickerLauncher bound to the activity, and any other kind returns a
 * new PickupStateHandler built from the activity and its view model.
 */
package ixvelio.app.remove.screen.picker;

import kotlin.jvm.functions.Function0;

public final class ImagePickerFactory implements Function0 {
    public final int kind;
    public final ImagePickerActivity activity;

    public ImagePickerFactory(ImagePickerActivity imagePickerActivity, int i) {
        this.kind = i;
        this.activity = imagePickerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ImagePickerActivity imagePickerActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Reading $stable into a local has no effect on the value returned.
                int i = ImagePickerActivity.$stable;
                return imagePickerActivity.getFeature();
            case 1:
                int i2 = ImagePickerActivity.$stable;
                return new ImagePickerLauncher(imagePickerActivity);
            default:
                int i3 = ImagePickerActivity.$stable;
                return new PickupStateHandler(imagePickerActivity, imagePickerActivity.getViewModel(), false, null);
        }
    }
}
