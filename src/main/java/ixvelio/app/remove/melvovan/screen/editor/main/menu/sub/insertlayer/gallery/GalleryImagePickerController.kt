/*
 * A paged grid controller for device images. Each loaded SnapImage becomes an image tile that
 * sends its URI to the listener and logs an analytics event, and each slot not yet loaded becomes
 * a loading placeholder. Before the paged models are passed on, one leading tile is added in
 * front: a full-row empty tile when there are no models, otherwise a camera tile. Both tiles open
 * the camera. The companion's static functions repeat the same click and span behaviour as
 * standalone functions.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.os.Bundle
import android.view.View
import androidx.paging.PagingData
import analytics.AnalyticsHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import app.dialog.binding.SnapImage
import app.ui.models.CameraEpoxyModel
import app.ui.models.CameraHolder
import app.ui.models.EmptyImageEpoxyModel
import app.ui.models.EmptyImageHolder
import app.ui.models.ImageModelView
import app.ui.models.LoadingModelView
import app.ui.models.SnapImageViewHolder
import ixvelio.app.remove.screen.picker.ImagePickerListener

internal class GalleryImagePickerController(private val listener: ImagePickerListener) :
    PagingDataEpoxyController<SnapImage>() {

    companion object {
        /**
         * A full-row tile covers the whole row only when the grid has this many columns.
         */
        private const val FULL_ROW_SPAN_COUNT = 3

        /** MultiListener kind 19: the header spans the row, as its spanSizeOverride. */
        fun spanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = FULL_ROW_SPAN_COUNT

        /** The empty-state tile's click (GalleryClickListener kind 0) opens the camera. */
        @JvmStatic
        fun onEmptyClick(controller: GalleryImagePickerController, model: EmptyImageEpoxyModel, holder: EmptyImageHolder, view: View, position: Int) =
            controller.listener.openCamera()

        /** The camera tile's click (kind 1) opens the camera. */
        @JvmStatic
        fun onCameraClick(controller: GalleryImagePickerController, model: CameraEpoxyModel, holder: CameraHolder, view: View, position: Int) =
            controller.listener.openCamera()

        /** An image tile's click (any other kind): the image goes to the listener. */
        @JvmStatic
        fun onImageClick(controller: GalleryImagePickerController, model: ImageModelView, holder: SnapImageViewHolder, view: View, position: Int) {
            // false is the same second argument that the image tiles in buildItemModel pass.
            controller.listener.onImageSelected(model.imageUri(), false)
            AnalyticsHolder.getInstance().logEvent("IMAGE_PICKER_GALLERY", Bundle())
        }
    }

    /**
     * The output always has exactly one more model than the input, e.g. 5 image models become 6.
     */
    override fun addModels(models: List<EpoxyModel<*>>) {
        val modified = ArrayList<EpoxyModel<*>>()

        // This tests the models handed in, not the whole data set, so while nothing is loaded the
        // empty tile shows in place of the camera tile.
        if (models.isEmpty()) {
            // the empty placeholder takes a full row
            EmptyImageEpoxyModel().apply {
                id("EmptyImageEpoxyModel")
                spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
                clickListener { _, _, _, _ -> listener.openCamera() }
            }.also(modified::add)
        } else {
            CameraEpoxyModel().apply {
                id("CameraModelView")
                clickListener { _, _, _, _ -> listener.openCamera() }
            }.also(modified::add)
        }

        // Paged models follow the leading tile, so the camera tile is always first in the grid.
        modified.addAll(models)

        // toList hands super a copy rather than the local buffer.
        super.addModels(modified.toList())
    }

    /**
     * Paging passes null for placeholder slots. Each loading model's id combines a fixed name with
     * the position, so placeholders at positions 7 and 8 get different ids.
     */
    override fun buildItemModel(currentPosition: Int, item: SnapImage?): EpoxyModel<*> = when {
        item != null -> ImageModelView().apply {
            imageUri(item.uri)
            // Using the image's own id keeps a tile's id stable across reloads.
            id(item.id)
            clickListener { model, _, _, _ ->
                listener.onImageSelected(model.imageUri(), false)
                val bundle = Bundle()
                // The event is logged with an empty Bundle, so it carries no parameters.
                AnalyticsHolder.getInstance().logEvent("IMAGE_PICKER_GALLERY", bundle)
            }
        }
        else -> LoadingModelView().apply { id("LoadingEpoxyModel", currentPosition.toString()) }
    }

    /**
     * Only delegates to the base class, and suspends while the base class handles the data.
     */
    override suspend fun submitData(pagingData: PagingData<SnapImage>) {
        super.submitData(pagingData)
    }
}
