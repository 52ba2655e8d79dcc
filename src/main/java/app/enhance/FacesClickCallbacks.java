/*
 * One Epoxy click listener class that serves two roles, chosen by kind. Each click is forwarded to
 * a static FacesController handler together with the controller, the model cast to
 * AdditionalFaceEpoxyModel, the holder cast to AdditionalFaceHolder, the view and the position.
 */
package app.enhance;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;

import android.view.View;

import app.remove.face.AdditionalFaceEpoxyModel;
import app.remove.face.AdditionalFaceHolder;

import ixvelio.app.remove.screen.enhance.FacesController;

public final class FacesClickCallbacks implements OnModelClickListener {
    public final int kind;
    public final FacesController controller;

    public FacesClickCallbacks(FacesController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(EpoxyModel epoxyModel, Object obj, View view, int i) {
        // Kind 0 routes to onImageClick and any other value routes to onFaceClick. The casts throw
        // ClassCastException if the listener is attached to models or holders of other types.
        switch (this.kind) {
            case 0:
                FacesController.onImageClick(this.controller,
                    (AdditionalFaceEpoxyModel) epoxyModel,
                    (AdditionalFaceHolder) obj, view, i);
                break;
            default:
                FacesController.onFaceClick(this.controller,
                    (AdditionalFaceEpoxyModel) epoxyModel,
                    (AdditionalFaceHolder) obj, view, i);
                break;
        }
    }
}
