/*
 * Builds the horizontal strip of selectable items for the enhance screen. The first item stands
 * for the whole image and appears while originalImage is set, followed by one item per entry in
 * additionalFaces. Selection is kept in selectedFaceId, with IMAGE_ID marking the whole image.
 * Clicks reach imageClicked or faceClicked through the static companion functions, which
 * FacesClickCallbacks calls by kind. Those handlers update the selection, push the new state into
 * the activity's view model and request a rebuild.
 */
package ixvelio.app.remove.screen.enhance

import analytics.AnalyticsHolder
import android.content.Context
import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import androidx.core.os.bundleOf
import app.enhance.EnhanceActivityAction
import app.enhance.Face
import app.enhance.FaceSelectionListener
import app.enhance.FaceItem
import app.enhance.ImageItem
import app.remove.face.AdditionalFaceEpoxyModel
import app.remove.face.AdditionalFaceEpoxyModel_
import app.remove.face.AdditionalFaceHolder
import app.enhance.FacesClickCallbacks
import com.airbnb.epoxy.OnModelClickListener
import ixvelio.app.remove.R
import java.util.UUID

class FacesController(
    private val context: Context,
): EpoxyController() {

    companion object {
        /**
         * Sentinel faceId for the whole-image item. It must differ from every Face.id, or two
         * items would show as selected at once.
         */
        private const val IMAGE_ID = -1000

        /** FacesClickCallbacks kind 0: the whole image's item. */
        @JvmStatic
        fun onImageClick(controller: FacesController, model: AdditionalFaceEpoxyModel, holder: AdditionalFaceHolder, view: View, position: Int) =
            controller.imageClicked()

        /** FacesClickCallbacks kind 1: a face's item. */
        @JvmStatic
        fun onFaceClick(controller: FacesController, model: AdditionalFaceEpoxyModel, holder: AdditionalFaceHolder, view: View, position: Int) =
            controller.faceClicked(model)
    }

    /**
     * The click handlers cast this to EnhanceImageActivity, so any other implementation throws
     * ClassCastException on click.
     */
    var listener: FaceSelectionListener? = null

    /**
     * When false, clicks on any item do nothing.
     */
    var selectable: Boolean = true

    var originalImage: String? = null
        set(value) {
            field = value
            // A fresh imageId gives the image item a new Epoxy id, so a new image is rebound as a
            // new item rather than diffed as the old one.
            imageId = UUID.randomUUID().toString()
        }

    var additionalFaces: List<Face> = emptyList()

    var imageId: String = UUID.randomUUID().toString()
    /**
     * null means no item is selected, as after clear; init starts with the whole image selected.
     */
    var selectedFaceId: Int? = null
    /**
     * In this class it is only reported in analytics parameters.
     */
    var selectedModel: Int = 0

    init {
        selectedFaceId = IMAGE_ID
    }

    override fun buildModels() {
        originalImage?.let { image ->
            AdditionalFaceEpoxyModel_()
                .id(AdditionalFaceEpoxyModel::class.java.simpleName, imageId)
                .faceBitmap(null)
                .faceId(IMAGE_ID)
                .bitmapPath(image)
                .label(context.getString(R.string.editor_enhance_subtitle_image))
                .selected(selectedFaceId?.let { it == IMAGE_ID } ?: false)
                .selectable(true)
                .clickListener(FacesClickCallbacks(this, 0) as OnModelClickListener<AdditionalFaceEpoxyModel_, AdditionalFaceHolder>)
                .addTo(this)
        }

        // For example, a face with id 2 gets the Epoxy id "2", is labelled with 3 and is selected
        // when selectedFaceId is 2.
        additionalFaces.forEach { face ->
            AdditionalFaceEpoxyModel_()
                .id(AdditionalFaceEpoxyModel::class.java.simpleName, face.id.toString())
                .faceId(face.id)
                .faceBitmap(face.bitmap)
                .bitmapPath(null)
                .label(context.getString(R.string.editor_enhance_subtitle_face, face.id + 1))
                .selected(selectedFaceId?.let { it == face.id } ?: false)
                .selectable(face.selectable)
                .clickListener(FacesClickCallbacks(this, 1) as OnModelClickListener<AdditionalFaceEpoxyModel_, AdditionalFaceHolder>)
                .addTo(this)
        }
    }

    /** The whole image's item was clicked: selects the image unless it is selected or selection is off. */
    private fun imageClicked() {
        // Clicking the already selected image does nothing.
        if (selectedFaceId == IMAGE_ID || !selectable) {
            return
        }

        selectedFaceId = IMAGE_ID
        listener?.let {
            val activity = it as EnhanceImageActivity
            // Zoom reset is requested before the state change so that the slider shows the new
            // state unzoomed.
            activity.binding.imageSlider.resetZoom = true
            activity.viewModel2.setState(ImageItem.IMAGE)
        }

        // The rebuild refreshes every item's selected flag.
        requestModelBuild()
        AnalyticsHolder.get().logEvent("EDITOR_ENHANCE_CLICK_IMAGE", Bundle())
    }

    /** A face's item was clicked: selects the face, or shows the hint when the face can't be picked. */
    private fun faceClicked(model: AdditionalFaceEpoxyModel) {
        if (!selectable) {
            return
        }

        // A face that cannot be selected briefly shows a hint instead
        if (!model.selectable) {
            listener?.let {
                val activity = it as EnhanceImageActivity
                activity.binding.hintView.visibility = View.VISIBLE
                // Each such click posts another delayed EnhanceActivityAction kind 0, to run 5000
                // ms later.
                activity.binding.hintView.postDelayed({ EnhanceActivityAction(activity, 0)() }, 5000L)
            }
            val params = Bundle().apply {
                putAll(bundleOf("face_id" to model.faceId, "model" to selectedModel))
            }
            AnalyticsHolder.get().logEvent("EDITOR_ENHANCE_CLICK_FACE", params)
            return
        }

        // Clicking the face that is already selected does nothing.
        if (selectedFaceId != null && selectedFaceId == model.faceId) {
            return
        }

        // The selection changes even when no face in additionalFaces has this id, but the view
        // model is updated only when one does.
        selectedFaceId = model.faceId
        additionalFaces.find { it.id == model.faceId }?.let {
            listener?.let {
                val activity = it as EnhanceImageActivity
                activity.binding.imageSlider.resetZoom = true
                activity.viewModel2.setState(FaceItem(model.faceId))
            }
        }

        requestModelBuild()
        val params = Bundle().apply {
            putAll(bundleOf("face_id" to model.faceId, "model" to selectedModel))
        }
        AnalyticsHolder.get().logEvent("EDITOR_ENHANCE_CLICK_FACE", params)
    }

    fun clear() {
        additionalFaces = emptyList()
        // With null, no item is selected, including the image item, so the next image click
        // selects it again.
        selectedFaceId = null
        requestModelBuild()
    }
}
