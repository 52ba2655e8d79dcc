/*
 * Wraps an ImagePickerLauncher as a no-argument callback that opens the app settings screen and
 * returns Unit. The kind field picks a branch, but every kind makes the same openAppSettings call.
 */
package ixvelio.app.remove.screen.picker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImagePickerActionCallback implements Function0 {
    public final int kind;
    public final ImagePickerLauncher target;

    public ImagePickerActionCallback(ImagePickerLauncher imagePickerLauncher, int i) {
        this.kind = i;
        this.target = imagePickerLauncher;
    }

    
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.target.openAppSettings();
                return Unit.INSTANCE;
            default:
                this.target.openAppSettings();
                return Unit.INSTANCE;
        }
    }
}
