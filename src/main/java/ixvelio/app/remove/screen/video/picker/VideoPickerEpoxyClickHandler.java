/*
 * One OnModelClickListener type shared by three kinds of picker cells. The kind given at
 * construction picks which static VideoPickerController handler gets the click, and the model and
 * holder are cast to that cell's types. Kind 0 routes to the gallery video handler, 1 to the empty
 * cell handler, and any other value to the camera handler.
 */
package ixvelio.app.remove.screen.video.picker;

import android.view.View;

import app.ui.models.CameraEpoxyModel;
import app.ui.models.CameraHolder;
import app.ui.models.EmptyImageEpoxyModel;
import app.ui.models.EmptyImageHolder;
import app.remove.epoxy.SnapVideoEpoxyModel;
import app.remove.epoxy.SnapVideoHolder;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;

public final class VideoPickerEpoxyClickHandler implements OnModelClickListener {
    public final int kind;
    public final VideoPickerController controller;

    public VideoPickerEpoxyClickHandler(VideoPickerController controller, int i) {
        this.kind = i;
        this.controller = controller;
    }

    @Override
    public final void onClick(EpoxyModel epoxyModel, Object obj, View view, int i) {
        // The kind must match the model this listener is attached to; otherwise the casts below
        // throw ClassCastException.
        switch (this.kind) {
            case 0:
                VideoPickerController.onGalleryImageClick(controller, (SnapVideoEpoxyModel) epoxyModel, (SnapVideoHolder) obj, view, i);
                return;
            case 1:
                VideoPickerController.onEmptyModelClick(controller, (EmptyImageEpoxyModel) epoxyModel, (EmptyImageHolder) obj, view, i);
                return;
            default:
                // Every kind other than 0 and 1 lands here.
                VideoPickerController.onCameraModelClick(controller, (CameraEpoxyModel) epoxyModel, (CameraHolder) obj, view, i);
                return;
        }
    }
}
