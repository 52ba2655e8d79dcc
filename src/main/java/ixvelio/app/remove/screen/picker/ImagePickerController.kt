/*
 * Builds the picker grid's Epoxy models from paged SnapImage items. Each loaded item becomes an
 * image tile, and each slot that is not yet loaded becomes a loading placeholder. On every build,
 * addModels puts extra rows in front of the paged models: a suggested-images section while a
 * per-type saved count is below a remote threshold, an album header, and then either an
 * empty-state tile or a camera tile. All clicks go to the ImagePickerListener passed in: image
 * tiles call onImageSelected with a flag that tells suggested images from gallery ones, and the
 * other tiles call openCamera.
 */
package ixvelio.app.remove.screen.picker

import analytics.AnalyticsHolder
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.paging.PagingData
import app.args.FragmentArgs
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import ixvelio.app.remove.IxveLioApplication
import app.remove.scan.RemoteConfigManager
import app.dialog.binding.Album
import app.dialog.binding.SnapImage
import app.ui.models.CameraEpoxyModel
import app.ui.models.CameraHolder
import app.ui.models.EmptyImageEpoxyModel
import app.ui.models.EmptyImageHolder
import app.ui.models.HeaderEpoxyModel
import app.ui.models.ImageModelView
import app.ui.models.LoadingModelView
import app.ui.models.SnapImageViewHolder
import ixvelio.app.remove.R
import app.coroutines.AppBridge

class ImagePickerController(
    private val type: String,
    private val context: Context,
    private val listener: ImagePickerListener
) : PagingDataEpoxyController<SnapImage>() {

    companion object {
        /**
         * The span given to every row-wide model (both headers and the empty-state tile); in a
         * three-column grid this fills one whole row.
         */
        private const val FULL_ROW_SPAN_COUNT = 3

        /** MultiListener kinds 10 to 12: the suggestion header, the album header and the empty-state cell span the row. */
        fun headerSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = FULL_ROW_SPAN_COUNT
        /**
         * Ignores its arguments and always returns the full-row span.
         */
        fun imageSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = FULL_ROW_SPAN_COUNT
        /**
         * Ignores its arguments and always returns the full-row span.
         */
        fun loadingSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = FULL_ROW_SPAN_COUNT

        /** A gallery tile's click (ImagePickerClickHandler kind 0): the image goes to the listener. */
        @JvmStatic
        fun onGalleryImageClick(controller: ImagePickerController, model: ImageModelView, holder: SnapImageViewHolder, view: View, position: Int) {
            // false marks a gallery image, while the suggested tiles built in addModels pass true.
            controller.listener.onImageSelected(model.imageUri(), false)
            AnalyticsHolder.get().logEvent("IMAGE_PICKER_GALLERY", Bundle())
        }

        /** The empty-state tile's click (kind 1) opens the camera. */
        @JvmStatic
        fun onEmptyStateClick(controller: ImagePickerController, model: EmptyImageEpoxyModel, holder: EmptyImageHolder, view: View, position: Int) =
            controller.listener.openCamera()

        /** The camera tile's click (any other kind) opens the camera. */
        @JvmStatic
        fun onCameraClick(controller: ImagePickerController, model: CameraEpoxyModel, holder: CameraHolder, view: View, position: Int) =
            controller.listener.openCamera()
    }

    /**
     * Read only while addModels runs; null gives the header the all-photos title and a blank
     * count. It is a plain field, so setting it does not request a rebuild; the header shows it at
     * the next addModels.
     */
    var album: Album? = null

    /**
     * Size of the paged models from the last addModels call, taken before the suggestion, header
     * and camera rows are added, so it is 0 whenever the paged list is empty.
     */
    var itemCount = 0
        private set

    /**
     * Final order is suggestions, album header, empty-state or camera tile, then the paged models,
     * so the gallery images always come after these extra rows.
     */
    override fun addModels(models: List<EpoxyModel<*>>) {
        itemCount = models.size
        val items = mutableListOf<EpoxyModel<*>>()

        // Suggestions
        val pickedCount = when (type) {
            "remove_wire", "remove_object", "remove_text" -> AppBridge.getInt(IxveLioApplication.appContext(), "SAVED_REMOVE_IMAGE_COUNT")
            "restoration" -> AppBridge.getInt(IxveLioApplication.appContext(), "SAVED_RESTORATION_IMAGE_COUNT")
            "enhance_image" -> AppBridge.getInt(IxveLioApplication.appContext(), "SAVED_ENHANCE_IMAGE_COUNT")
            "anime" -> AppBridge.getInt(IxveLioApplication.appContext(), "SAVED_ANIME_IMAGE_COUNT")
            "remove_background" -> AppBridge.getInt(IxveLioApplication.appContext(), "SAVED_REMOVE_BG_IMAGE_COUNT")
            "hair_ai" -> AppBridge.getInt(IxveLioApplication.appContext(), "SAVED_AI_HAIR_IMAGE_COUNT")
            "sky_wizard" -> AppBridge.getInt(IxveLioApplication.appContext(), "SAVED_SKY_WIZARD_IMAGE_COUNT")
            "ai_skin" -> AppBridge.getInt(IxveLioApplication.appContext(), "SAVED_AI_SKIN_IMAGE_COUNT")
            else -> AppBridge.getInt(IxveLioApplication.appContext(), "SAVED_RESTYLE_IMAGE_COUNT")
        }
        val config = RemoteConfigManager.fetchConfig()
        // Falls back to a threshold of 3 when the remote value is null.
        val suggestCount = config.hideSuggestionImagesAfterSaved ?: 3
        // For example, with the default of 3, saved counts 0 to 2 show suggestions and 3 or more
        // hides them; any type not listed in the when above, including the empty string, reads the
        // restyle counter.
        if (pickedCount < suggestCount) {
            // An empty list skips the whole section, header included.
            val selectedImages = FragmentArgs.getSuggestedImages(type)
            if (selectedImages.isNotEmpty()) {
                items += HeaderEpoxyModel().apply {
                    // A fixed id keeps the suggestion header's identity the same across rebuilds.
                    id("SUGGESTION_IMAGE_ID")
                    title(context.getString(R.string.image_picker_section_suggested_images))
                    suffixImageRes(R.drawable.ic_star_24dp)
                    // The suggestion header shows no count, unlike the album header below.
                    imageCount("")
                    spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
                }

                selectedImages.map { item ->
                    Uri.Builder().scheme("android.resource").authority("ixvelio.app.remove")
                        .appendEncodedPath(item.toString()).build()
                }.forEachIndexed { index, item ->
                    items += ImageModelView().apply {
                        // Keyed by the built URI under its own prefix, which is separate from the
                        // item.id keys of gallery tiles.
                        id("SnapImageModelView", item.toString())
                        imageUri(item)
                        // true marks this pick as a suggested (sample) image.
                        clickListener { model: ImageModelView, _: SnapImageViewHolder, _: View, _: Int ->
                            listener.onImageSelected(model.imageUri(), true)
                            val bundle = Bundle().apply {
                                // index is the 0-based place in the suggestion list, so the third
                                // suggestion logs "2".
                                putAll(bundleOf("position" to index.toString()))
                            }
                            AnalyticsHolder.get().logEvent("IMAGE_PICKER_SUGGESTED_IMAGE", bundle)
                        }
                    }
                }
            }
        }

        // Album header
        items += HeaderEpoxyModel().apply {
            id("SELECTED_ALBUM_IMAGE_ID")
            // Falls back to the all-photos string when no album is selected.
            title(album?.name ?: context.getString(R.string.image_picker_section_all_photos))
            suffixImageRes(-1)
            // Blank when no album is selected, otherwise the album's count as text.
            imageCount(album?.count?.toString() ?: "")
            spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
        }

        // Empty state or camera option
        if (models.isEmpty()) {
            // The empty-state tile replaces the camera tile only when the paged list gave no
            // models; otherwise the camera tile is added for every type except enhance_image.
            items += EmptyImageEpoxyModel().apply {
                id("EmptyImageEpoxyModel")
                clickListener { _: EmptyImageEpoxyModel, _: EmptyImageHolder, _: View, _: Int ->
                    listener.openCamera()
                }
                spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
            }
        } else if (type != "enhance_image") {
            // The camera tile has no span override, so it takes the default span of one cell.
            items += CameraEpoxyModel().apply {
                id("CameraModelView")
                clickListener { _: CameraEpoxyModel, _: CameraHolder, _: View, _: Int ->
                    listener.openCamera()
                }
            }
        }

        // Paged models are appended last, after the rows built above.
        items += models
        super.addModels(items.toList())
    }

    /**
     * The paging controller calls this for each position; a non-null item gives an image tile
     * keyed by its own id, whose click behaves the same as onGalleryImageClick.
     */
    override fun buildItemModel(currentPosition: Int, item: SnapImage?): EpoxyModel<*> {
        return if (item != null) {
            ImageModelView().apply {
                imageUri(item.uri)
                id(item.id)
                clickListener { model: ImageModelView, _: SnapImageViewHolder, _: View, _: Int ->
                    listener.onImageSelected(model.imageUri(), false)
                    AnalyticsHolder.get().logEvent("IMAGE_PICKER_GALLERY", Bundle())
                }
            }
        } else {
            // Null items are placeholders for pages not yet loaded; each one's id includes its position.
            LoadingModelView().apply { id("LoadingEpoxyModel", currentPosition.toString()) }
        }
    }

    override suspend fun submitData(pagingData: PagingData<SnapImage>) {
        // Only forwards to the paging controller; the models are then built through buildItemModel
        // and addModels.
        super.submitData(pagingData)
    }
}
