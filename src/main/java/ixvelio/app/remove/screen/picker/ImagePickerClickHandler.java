/*
 * Routes Epoxy click events on the image picker grid to the matching static handler on
 * ImagePickerController, chosen by kind: 0 for a gallery image, 1 for the empty-state item,
 * anything else for the camera tile. Each branch casts the model and holder to the types of its
 * own item. A listener must therefore be registered with the kind that matches the model it is
 * attached to, or the cast throws ClassCastException before any handler runs.
 */
package ixvelio.app.remove.screen.picker;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;

import app.ui.models.CameraEpoxyModel;
import app.ui.models.CameraHolder;
import app.ui.models.EmptyImageEpoxyModel;
import app.ui.models.EmptyImageHolder;
import app.ui.models.SnapImageViewHolder;
import app.ui.models.ImageModelView;

public final class ImagePickerClickHandler implements OnModelClickListener {
    public final int kind;
    public final ImagePickerController controller;

    public ImagePickerClickHandler(ImagePickerController imagePickerController, int i) {
        this.kind = i;
        this.controller = imagePickerController;
    }

    @Override // com.airbnb.epoxy.OnModelClickListener
    public final void onClick(EpoxyModel model, Object obj, View view, int i) {
        // Any kind other than 0 or 1, for example 2, falls to the camera branch.
        switch (this.kind) {
            case 0:
                ImageModelView imageModelView = (ImageModelView) model;
                SnapImageViewHolder imageModel = (SnapImageViewHolder) obj;
                ImagePickerController.onGalleryImageClick(this.controller, imageModelView, imageModel, view, i);
                break;
            case 1:
                EmptyImageEpoxyModel emptyImageEpoxyModel = (EmptyImageEpoxyModel) model;
                EmptyImageHolder emptyImageHolder = (EmptyImageHolder) obj;
                ImagePickerController.onEmptyStateClick(this.controller, emptyImageEpoxyModel, emptyImageHolder, view, i);
                break;
            default:
                CameraEpoxyModel cameraEpoxyModel = (CameraEpoxyModel) model;
                CameraHolder cameraHolder = (CameraHolder) obj;
                ImagePickerController.onCameraClick(this.controller, cameraEpoxyModel, cameraHolder, view, i);
                break;
        }
    }
}
