/*
 * Routes an Epoxy model click from the gallery image picker to one of three
 * GalleryImagePickerController handlers, chosen by the listenerType fixed at construction. Each
 * branch casts the model and holder to the types that handler expects and passes the clicked view
 * and position through unchanged.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;

import app.ui.models.CameraEpoxyModel;
import app.ui.models.CameraHolder;
import app.ui.models.EmptyImageEpoxyModel;
import app.ui.models.EmptyImageHolder;
import app.ui.models.SnapImageViewHolder;
import app.ui.models.ImageModelView;

public final class GalleryClickListener implements OnModelClickListener {
    // Selects which kind of picker item this listener handles.
    public final int listenerType;
    public final GalleryImagePickerController controller;

    public GalleryClickListener(GalleryImagePickerController galleryImagePickerController, int i) {
        this.listenerType = i;
        this.controller = galleryImagePickerController;
    }

    @Override
    public final void onClick(EpoxyModel epoxyModel, Object obj, View view, int i) {
        // 0 handles empty-image items and 1 the camera item; any other value falls through to
        // image items. A model or holder of the wrong class for the chosen type throws
        // ClassCastException.
        switch (this.listenerType) {
            case 0:
                EmptyImageEpoxyModel model = (EmptyImageEpoxyModel) epoxyModel;
                EmptyImageHolder holder = (EmptyImageHolder) obj;
                GalleryImagePickerController.onEmptyClick(this.controller, model, holder, view, i);
                return;
            case 1:
                CameraEpoxyModel model2 = (CameraEpoxyModel) epoxyModel;
                CameraHolder holder2 = (CameraHolder) obj;
                GalleryImagePickerController.onCameraClick(this.controller, model2, holder2, view, i);
                return;
            default:
                ImageModelView model3 = (ImageModelView) epoxyModel;
                SnapImageViewHolder holder3 = (SnapImageViewHolder) obj;
                GalleryImagePickerController.onImageClick(this.controller, model3, holder3, view, i);
                return;
        }
    }
}
